package core.account.sdk.api.call.response;

/**
 * Stand-in for the account service's answer: its data, or the error that replaced it.
 */
public class ApiResponse<T> {
    public T data;
    public int errorCode;
    public String errorMsg;
}
