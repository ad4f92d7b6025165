package com.dorneto.bloggerplus.models.cloudinary;

/**
 * Model class to map Cloudinary response to
 */
@SuppressWarnings("unused")
public class UploadImageResponse {

}
