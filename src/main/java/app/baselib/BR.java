/*
 * Holds fixed integer ids for the names _all, activity and bean, numbered from zero.
 */
package app.baselib;

public class BR {

    public final static int _all = 0;

    public final static int activity = 1;

    public final static int bean = 2;

}
