/*
 * Checks that asking the data layer for connected nodes returns exactly the nodes held in
 * LocalWearableService.INSTANCE.connectedNodes. Each test fills that shared list or leaves it
 * empty. connectedNodes then builds a client on the Wearable API, enqueues a ListNodesCall and
 * turns the pending result into a Task through ResultValueExtractor. clear empties the list after
 * every test.
 */
package app.wearable.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.LocalWearableService;
import com.google.android.gms.wearable.internal.NodeParcelable;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The alarm service's question "is a watch connected?" asked through the data layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListNodesCallTest {
    @After
    public void clear() {
        // The node list lives on a shared instance. Without this, the node added by
        // connectedWatchIsListed would still be listed when noWatchGivesEmptyList runs after it.
        LocalWearableService.INSTANCE.connectedNodes.clear();
    }

    static List<Node> connectedNodes() {
        GoogleApiClient client = new GoogleApi(RuntimeEnvironment.getApplication(), Wearable.API,
                new Wearable.WearableOptions.Builder().build(), GoogleApi.Settings.DEFAULT_SETTINGS) {
        }.asGoogleApiClient();
        Task<List<Node>> task = PendingResultUtil.toTask(client.enqueue(new ListNodesCall(client)),
                ResultValueExtractor.INSTANCE);
        // The task is read straight after enqueueing, with no wait, so this holds only if the call
        // finishes before enqueue returns; getResult on an unfinished task would throw instead.
        assertTrue(task.isSuccessful());
        return task.getResult();
    }

    @Test
    public void noWatchGivesEmptyList() {
        assertEquals(0, connectedNodes().size());
    }

    @Test
    public void connectedWatchIsListed() {
        // The id and display name given here must come back unchanged through the call.
        LocalWearableService.INSTANCE.connectedNodes.add(new NodeParcelable("n1", "Watch", true));
        List<Node> nodes = connectedNodes();
        assertEquals(1, nodes.size());
        assertEquals("n1", nodes.get(0).getId());
        assertEquals("Watch", nodes.get(0).getDisplayName());
    }
}
