// Stand-in for the rate-prompt library's texts (see TwoStageRate.java).
package twostagerate;

public final class RatePromptTexts {
    /** The first dialog's title. */
    public static String title = "Rate this app";
}
