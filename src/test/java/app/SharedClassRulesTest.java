/*
 * Runs under Robolectric so a real application Context and SharedPreferences exist. Each test
 * checks a shared rule by round trip: values stored with PrefsUtil.put come back through the
 * getter the default's type picks, ToastUtil.encrypt output decrypts with a standard AES/CBC/PKCS5
 * cipher built from the same key and IV, and DateUtils' day checks and countdown text hold against
 * the current clock.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ToastUtil;
import util.DateUtils;
import util.PrefsUtil;

/** The rules of the shared classes that jobs rest on: preferences (every job), A7's SMS request, C1/T12's time texts. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassRulesTest {

    @Test
    public void prefs_theDefaultsTypePicksTheGetterAndAnAbsentKeyGivesTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.put(context, "tickCount", 3);
        PrefsUtil.put(context, "login", true);
        PrefsUtil.put(context, "id", "42");
        // The Integer default 0 selects getInt, so the stored 3 comes back as a number rather than
        // as text.
        assertEquals(3, (int) PrefsUtil.get(context, "tickCount", 0));
        assertEquals(true, PrefsUtil.get(context, "login", false));
        // Reading straight from "share_data" shows that put stored the String as a String.
        assertEquals("42", context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("id", null));
        // "goldCount" is never stored, so get returns the default 7.
        assertEquals(7, (int) PrefsUtil.get(context, "goldCount", 7));
        assertEquals("", PrefsUtil.get(context, "token", "").toString());
    }

    @Test
    public void a7_smsCodeRequestDataIsAesCbcPkcs5InBase64() throws Exception {
        String json = "{\"phone\":\"5550100\",\"regionCode\":\"86\"}";
        String data = ToastUtil.encrypt("AES_KEY_16_CHARS", json, "0123456789ABCDEF");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and the IV are each 16 ASCII characters, so each is 16 bytes, the size AES and
        // CBC expect.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_CHARS".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("0123456789ABCDEF".getBytes(StandardCharsets.UTF_8)));
        assertEquals(json, new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8));
    }

    @Test
    public void c1_timeLabelsNarrowByDayAndT12CountdownReadsHoursMinutesSeconds() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        long now = System.currentTimeMillis();
        assertTrue(DateUtils.isToday(format.format(new Date(now))));
        assertTrue(DateUtils.isYesterday(format.format(new Date(now - 24L * 3600 * 1000))));
        // A year long past fails isThisYear whatever the current date is.
        assertFalse(DateUtils.isThisYear("2001-03-07 14:05"));
        // 86400 seconds prints as 24 hours, so hours do not wrap at a day; 3665 splits into 1
        // hour, 1 minute (60 s) and 5 seconds.
        assertEquals("24:00:00", DateUtils.formatCountdown(86400));
        assertEquals("01:01:05", DateUtils.formatCountdown(3665));
    }
}
