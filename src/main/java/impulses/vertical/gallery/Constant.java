/*
 * Holds app-wide string constants: two key names for launch and reminder state, and a more-apps
 * address.
 */
package impulses.vertical.gallery;

public class Constant {
    public static final String DATE_FIRST_LAUNCH = "date_first_launch";
    public static final String IS_REMIND_ME_LATER = "is_remind_me_later";
    public static String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
