/*
 * Writes the whole DataCenterManager object graph to one file with Java serialization and reads it
 * back. saveDataCenter creates the directory, then writes while holding the data centre's monitor,
 * so code that also synchronizes on that object cannot change it mid-write. Both methods log and
 * swallow every exception, so callers see a failure only as a stale or missing file or a null
 * result.
 */
package com.bravinix;

import com.dordenex.utils.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Saves the data centre by Java serialization under DataCenterManager.dataPath and reads it back.
public class SerializableDataUtil {
    private static final String FILE_NAME = "DataCenterManager.dat";

    public static void saveDataCenter(DataCenterManager dataCenter) {
        File dir = new File(DataCenterManager.dataPath);
        // mkdirs returns false when the directory already exists or cannot be made; the result is
        // ignored, and a real failure shows up as the FileOutputStream exception below.
        dir.mkdirs();
        synchronized (dataCenter) {
            // FileOutputStream truncates any earlier file, so a write that fails part-way leaves a
            // partial file that loadDataCenter then cannot read and returns null for.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, FILE_NAME)))) {
                out.writeObject(dataCenter);
            } catch (Exception e) {
                LogHelper.e("SerializableDataUtil", "saveDataCenter failed: " + e);
            }
        }
    }

    // The saved data centre, or null when there is none or it can't be read.
    public static DataCenterManager loadDataCenter() {
        File file = new File(DataCenterManager.dataPath, FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A file holding another type throws ClassCastException; that exception and
            // class-version errors are caught below like any other.
            return (DataCenterManager) in.readObject();
        } catch (Exception e) {
            LogHelper.e("SerializableDataUtil", "loadDataCenter failed: " + e);
            return null;
        }
    }
}
