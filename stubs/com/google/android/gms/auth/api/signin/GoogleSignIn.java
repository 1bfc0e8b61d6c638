package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play services' GoogleSignIn: the sign-in screen's result (an "account" extra) as a Task. */
public final class GoogleSignIn {
    public static Task<Account> getSignedInAccountFromIntent(Intent data) {
        Account account = data != null ? data.getParcelableExtra("account") : null;
        if (account == null) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        return Tasks.forResult(account);
    }
}
