/*
 * Contract for saving an issue with a completion callback and for listing all stored issues.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

import java.util.ArrayList;

public interface IssueCache {

    void saveIssue(Issue issue, IssueCallback callback);

    ArrayList getAllIssues();

}
