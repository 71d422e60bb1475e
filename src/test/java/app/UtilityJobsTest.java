package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import app.receiver.IReceiverService;
import app.stream.Executors;
import app.stream.MarkLimitedInputStream;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.ParamBuilder;

/** Jobs U3, U6, U12, U14 of the stand-alone utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilityJobsTest {

    @Test
    public void u3_directRunsNowAndMainThreadRunsWhenTheLooperTurns() {
        List<String> ran = new ArrayList<>();
        Executors.MAIN_THREAD_EXECUTOR.execute(() -> ran.add("main"));
        Executors.DIRECT_EXECUTOR.execute(() -> ran.add("direct"));
        assertEquals(List.of("direct"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("direct", "main"), ran);
    }

    @Test
    public void u6_readsStopAtTheMarkLimitUntilReset() throws Exception {
        MarkLimitedInputStream in = new MarkLimitedInputStream(new ByteArrayInputStream(new byte[20]));
        in.mark(5);
        assertEquals(5, in.available());
        byte[] buffer = new byte[10];
        assertEquals(5, in.read(buffer, 0, 10));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(3));
        in.reset();
        assertEquals(10, in.read(buffer, 0, 10));
    }

    @Test
    public void u12_describesTargetWithPairsInOrder() {
        assertEquals("StringBuilder{id=3, name=null}",
                new ParamBuilder(new StringBuilder()).addParam("id", 3).addParam("name", null).toString());
    }

    @Test(expected = NullPointerException.class)
    public void u12_nullTargetIsRejected() {
        new ParamBuilder(null);
    }

    @Test
    public void u14_localBinderIsUsedDirectlyAndRemoteOneIsProxied() {
        IReceiverService local = new IReceiverService() {
            @Override public int handleBundle(Bundle bundle) { return 7; }
            @Override public IBinder asBinder() { return null; }
        };
        Binder binder = new Binder();
        binder.attachInterface(local, "com.facebook.ppml.receiver.IReceiverService");
        assertSame(local, IReceiverService.Stub.asInterface(binder));

        IReceiverService proxied = IReceiverService.Stub.asInterface(new Binder());
        assertTrue(proxied instanceof IReceiverService.Stub.Proxy);
    }
}
