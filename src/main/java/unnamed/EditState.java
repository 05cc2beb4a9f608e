/*
 * Holds the text, selected text and editor name of an edit, plus a cached answer to whether the
 * app can write its test file. reset clears the three strings but not that cached answer.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;

public final class EditState 
{
    private String text;
    private String selectedText;
    private String editorName;
    
    private BoolParam writeCheck = null;
    
    public EditState()
    {
        
    }
    public final void reset()
    {
        text = null;
        selectedText = null;
        editorName = null;
    }
    public final String getText()
    {
        return text;
    }
    public final String getSelectedText()
    {
        return selectedText;
    }
    /**
     * True only when both the selection and the full text are set.
     */
    public final boolean hasSelection()
    {
        if(selectedText != null && text != null)
            return true;
        
        return false;
    }


    /**
     * True when License.expiration is "-1"; otherwise follows License.showElectronConfiguration.
     */
    public static boolean isDefaultEditor()
    {
        if(License.expiration.equals("-1"))
        {
        }
        else if(License.showElectronConfiguration == false)
        {
            return false;
        }
        return true;
    }
    /**
     * True only for the exact editor name "manager"; a null name gives false.
     */
    public final boolean isManager()
    {
        if(editorName == null || !editorName.equals("manager"))
            return false;
        
        return true;
    }
    public final void setEditorName(String name)
    {
        this.editorName = name;
    }
    public final void setText(String value)
    {
        this.text = value;
    }
    public final void setSelectedText(String value)
    {
        this.selectedText = value;
    }
    /**
     * The first call writes, checks and deletes AppFiles.testFile and caches the outcome. Any
     * IOException there, including a failed canWrite or delete, makes this false for every later
     * call.
     */
    public final boolean canWriteFile()
    {
        if(writeCheck == null)
        {
            writeCheck = new BoolParam(true, "", "");

            try
            {
                if(AppFiles.testFile.exists())
                    AppFiles.testFile.delete();

                FileWriter writer = new FileWriter(AppFiles.testFile);
                writer.write("test");
                writer.close();

                if(!AppFiles.testFile.canWrite())
                    throw new IOException();

                if(!AppFiles.testFile.delete())
                    throw new IOException();
            }
            catch(IOException error)
            {
                writeCheck.value = false;
            }
        }
        return writeCheck.value;
    }
}
