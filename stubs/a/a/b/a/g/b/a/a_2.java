package a.a.b.a.g.b.a;

import a.a.b.a.a.a.d;

/**
 * Stand-in for the account service's code-login callback: h on success, a on failure.
 */
public abstract class a_2 {
    public abstract void h(d<a.a.b.a.g.a.d> response);

    public abstract void a(d<a.a.b.a.g.a.d> response, int errorCode);
}
