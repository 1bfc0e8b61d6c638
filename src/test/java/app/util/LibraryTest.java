package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.workaccount.WorkAccount;
import auth.workaccount.WorkAccountServiceProxy;
import auth.workaccount.WorkAccountServiceStub;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void enumSwitchMapMapsOrdinalsToCases() {
        assertArrayEquals(new int[]{1, 2, 3}, EnumSwitchMap.ordinalMap);
    }

    @Test
    public void workAccountGlue() {
        assertEquals("WorkAccount.API", WorkAccount.API.name);
        Binder binder = new Binder();
        assertSame(binder, new WorkAccountServiceProxy(binder).asBinder());
        WorkAccountServiceStub stub = new WorkAccountServiceStub() {
        };
        assertSame(stub, stub.asBinder());
    }
}
