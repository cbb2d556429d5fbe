package core.account.sdk.api.mobile.model;

/**
 * Stand-in for the account service's send-code result.
 */
public class SendCodeResult {
    public int retryTime;
    public int verifyType;
    public int errorCode;
    public String errorMessage;
}
