package a.a.b.a.g.a;

/**
 * Stand-in for the account service's login ticket, given for a verified code.
 */
public class d {
    public final String ticket;

    public d(String ticket) {
        this.ticket = ticket;
    }
}
