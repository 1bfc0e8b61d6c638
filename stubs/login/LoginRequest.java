package login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's login request, handed to FacebookActivity in its extras. */
public final class LoginRequest implements Parcelable {
    public enum TargetApp {
        FACEBOOK("facebook");

        public final String value;

        TargetApp(String value) {
            this.value = value;
        }
    }

    public final Set<String> permissions;
    public final String applicationId;
    public final String authId;
    public final String nonce;
    public final String codeVerifier;
    public final String codeChallenge;
    public final CodeChallengeMethod codeChallengeMethod;
    /**
     * These three values are fixed here, while the SDK's request takes the default audience, login
     * behavior and target app from its caller.
     */
    public final String defaultAudience = "friends";
    public final String loginBehavior = "NATIVE_WITH_FALLBACK";
    public final TargetApp targetApp = TargetApp.FACEBOOK;
    public boolean isRerequest;
    public String pageId;
    public boolean resetState;
    public boolean isFamilyLogin;
    public boolean skipDeduplication;

    public LoginRequest(Set<String> permissions, String applicationId, String authId, String nonce,
                        String codeVerifier, String codeChallenge, CodeChallengeMethod codeChallengeMethod) {
        this.permissions = permissions;
        this.applicationId = applicationId;
        this.authId = authId;
        // The nonce is kept as given, while the SDK's request puts a random UUID in place of a
        // null or empty nonce.
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(new ArrayList<>(permissions));
        dest.writeString(applicationId);
        dest.writeString(authId);
        dest.writeString(nonce);
        dest.writeString(codeVerifier);
        dest.writeString(codeChallenge);
        dest.writeString(codeChallengeMethod.name());
        dest.writeBooleanArray(new boolean[]{isRerequest, resetState, isFamilyLogin, skipDeduplication});
        dest.writeString(pageId);
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            ArrayList<String> permissions = in.createStringArrayList();
            LoginRequest request = new LoginRequest(new HashSet<>(permissions), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), CodeChallengeMethod.valueOf(in.readString()));
            boolean[] flags = in.createBooleanArray();
            request.isRerequest = flags[0];
            request.resetState = flags[1];
            request.isFamilyLogin = flags[2];
            request.skipDeduplication = flags[3];
            request.pageId = in.readString();
            return request;
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
