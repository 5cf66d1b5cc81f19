package vellavex.commonresources.services;

import java.io.File;
import java.util.Collection;

/**
 * Service interface for all editor related operations.
 */
public interface IEditorService {

    /**
     * Returns true if the given file is currently opened inside an editor.
     *
     * @param file
     *            the file
     * @return true, if the file is opened in editor
     */
    public boolean isFileOpenedInEditor(File file);

    /**
     * Closes the opened editor for the given files, given that the editor does
     * not have any pending user interaction. Does not open an editor for files
     * which were not already opened! This method is normally called before
     * deleting or moving the given files. If saveChanges is true, the changes
     * are saved before closing, otherwise they are discarded.
     *
     * @param filesToClose
     *            the files to close
     * @param saveChanges
     *            true to save any changes before closing, false to discard
     *            changes
     * @return true, if operation succeeded, otherwise false, e.g. as some files
     *         could not be closed because the corresponding editors had dirty
     *         pending changes.
     */
    public boolean closeOpenedEditorForFiles(Collection<File> filesToClose, boolean saveChanges);

    /**
     * Closes the opened editor for the given files similar to
     * {@link #closeOpenedEditorForFiles(Collection, boolean)} but gives the
     * user feedback through a dialog with the given title and message.
     *
     * @param fileOpenedInEditorToClose
     *            the file opened in editor to close
     * @param saveChanges
     *            true to save any changes before closing, false to discard
     *            changes
     * @param dialogTitle
     *            the dialog title
     * @param dialogMessage
     *            the dialog message
     */
    public void closeOpenedEditorForFilesWithUserFeedback(Collection<File> fileOpenedInEditorToClose,
            boolean saveChanges, String dialogTitle, String dialogMessage);

    /**
     * Closes all open editors. Shows confirmation dialog if any open editor is
     * containing unsaved changes.
     */
    public void closeAllOpenEditors();

    /**
     * Saves all open dirty editors.
     */
    public void saveAllDirtyEditors();

    /**
     * Is returning true if any editor is being saved based on user interaction.
     * Background saving processes and auto saves are not taken into account by
     * return value of this method!
     *
     * @return true, if is an editor is saving
     */
    public boolean isSavingEditors();
}
