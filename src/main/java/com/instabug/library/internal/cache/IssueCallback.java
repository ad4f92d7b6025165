/*
 * Completion callback for issue operations, which gets the issue on success and a message on
 * failure.
 */
package com.instabug.library.internal.cache;

import com.instabug.library.issue.Issue;

public interface IssueCallback {

    void onIssueSuccess(Issue issue);

    void onIssueFailure(String message);

}
