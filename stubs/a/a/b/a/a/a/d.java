package a.a.b.a.a.a;

/**
 * Stand-in for the account service's response: d is the message, e the data.
 */
public class d<T> {
    public String d;
    public T e;
}
