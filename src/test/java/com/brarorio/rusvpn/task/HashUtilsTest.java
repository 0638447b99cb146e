package com.brarorio.rusvpn.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HashUtilsTest {

    @Test
    public void passwordIsSentAsLowercaseHexMd5() {
        assertEquals("5f4dcc3b5aa765d61d8327deb882cf99", HashUtils.md5("password"));
    }
}
