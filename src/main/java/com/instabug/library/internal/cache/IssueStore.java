/*
 * Same contract as IssueCache: save an issue with a callback, and list all stored issues.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

import java.util.ArrayList;

public interface IssueStore {

    void saveIssue(Issue issue, IssueCallback callback);

    ArrayList getAllIssues();

}
