/*
 * Checks where getDeviceID gets its value. When a file named deviceidKey exists under DeviceDir,
 * its content is returned; when the file is absent, an id in UUID form is produced instead. Both
 * tests call the method twice to check that repeated calls agree.
 */
package com.mirorix.ktdeviceutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiroRixDeviceUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The path is built from the util's own constants, so the test writes and deletes the same
     * file the util reads.
     */
    private final File idFile = new File(MiroRixDeviceUtil.DeviceDir, MiroRixDeviceUtil.deviceidKey);

    @Test
    public void idComesFromTheStoredFile() throws Exception {
        idFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(idFile)) {
            out.write("file-id-7".getBytes("UTF-8"));
        }
        assertEquals("file-id-7", MiroRixDeviceUtil.getDeviceID(app));
        assertEquals("file-id-7", MiroRixDeviceUtil.getDeviceID(app));
        // The file is removed so that it does not carry over into a later test.
        idFile.delete();
    }

    @Test
    public void idIsDerivedAndStableWhenTheFileIsMissing() {
        // Deleting first forces the path where no stored file exists.
        idFile.delete();
        String id = MiroRixDeviceUtil.getDeviceID(app);
        // The expected form is lower-case hex in 8-4-4-4-12 groups.
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(id, MiroRixDeviceUtil.getDeviceID(app));
    }
}
