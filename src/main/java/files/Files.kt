/*
 * Forwards to FileUtils.delete and ignores the success flag it returns.
 */
package files

import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * Deletes the file (or directory); null does nothing.
 */
fun removeFile(file: File?) {
    FileUtils.delete(file)
}
