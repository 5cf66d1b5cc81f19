package vellavex.commonresources.services;

import com.vector.annotations.obfuscation.Keep;
import com.vector.annotations.obfuscation.KeepPublicProtectedClassMembers;

/**
 * DialogService interface.
 *
 */
@Keep
@KeepPublicProtectedClassMembers
public interface IDialogService {

    /**
     * Shows a question dialog with the given title and message.
     *
     * @param title
     *            the title
     * @param message
     *            the message
     * @return true, if Yes-Button is pressed, otherwise No-Button is pressed.
     */
    public boolean openQuestionDialog(String title, String message);

    /**
     * Shows a question dialog with the given title, message and button labels.
     *
     * @param title
     *            the title
     * @param message
     *            the message
     * @param labels
     *            the labels of the two buttons. First element is returned for
     *            true, second element is returned for false.
     * @return button labels.get(0) pressed: true, button labels(1) pressed:
     *         false
     */
    public boolean openQuestionDialog(String title, String message, String... labels);

    /**
     * Shows the confirm dialog (with OK and CANCEL buttons) with the given
     * title and message. Returns true if OK is pressed.
     *
     * @param title
     *            the title
     * @param message
     *            the message
     *
     * @return true, if dialog was approved
     */
    public boolean openConfirmDialog(String title, String message);

    /**
     * Opens a warning dialog with the given title and message.
     *
     * @param title
     *            the title
     * @param message
     *            the message
     */
    public void openWarningDialog(String title, String message);

    /**
     * Opens a information dialog with the given title and message.
     *
     * @param title
     *            the title
     * @param message
     *            the message
     */
    public void openInformationDialog(String title, String message);

}
