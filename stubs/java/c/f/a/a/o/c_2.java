// Stand-in for the rate-prompt library's texts (see c/f/a/a/n.java).
package c.f.a.a.o;

public final class c_2 {
    /** The first dialog's title. */
    public static String b = "Rate this app";
}
