/*
 * Checks the bytes ProtoWriter produces for the metrics report types, compared as hex strings.
 * ENCODERS maps each data class to its encoder, and every encode call gets the whole map, so
 * nested values are looked up by class as the writer goes down the tree. The tests cover a full
 * report, the leaving-out of zero fields, and an IOException when a ClientMetrics is encoded.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;

import app.encoding.ProtoWriter;
import app.encoding.ValueEncoder;
import app.metrics.data.DroppedEvents;
import app.metrics.data.GlobalMetricsData;
import app.metrics.data.LogSourceData;
import app.metrics.data.MetricsReport;
import app.metrics.data.StorageData;
import app.metrics.data.TimeRange;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MetricsEncodingTest {
    /**
     * Filled once in the static block and only read afterwards, so the tests share it.
     */
    static final Map<Class<?>, ValueEncoder> ENCODERS = new HashMap<>();
    static {
        ENCODERS.put(MetricsReport.class, ClientMetricsEncoder.instance);
        ENCODERS.put(TimeRange.class, TimeWindowEncoder.instance);
        ENCODERS.put(LogSourceData.class, LogSourceMetricsEncoder.instance);
        ENCODERS.put(DroppedEvents.class, EventsDroppedEncoder.instance);
        ENCODERS.put(GlobalMetricsData.class, StorageMetricsEncoder.instance);
        ENCODERS.put(StorageData.class, CacheSizeEncoder.instance);
        ENCODERS.put(ClientMetrics.class, ClientMetricsHolderEncoder.instance);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // String.format turns a negative Byte into its unsigned value, so a byte of 0xe8 prints as
        // e8, always two lowercase digits.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void reportIsWrittenWithItsTags() throws IOException {
        MetricsReport report = new MetricsReport(new TimeRange(1000, 2000),
                Collections.singletonList(new LogSourceData("src",
                        Collections.singletonList(new DroppedEvents(5, DroppedEvents.Reason.CACHE_FULL)))),
                new GlobalMetricsData(new StorageData(10, 20)), "ns");
        // This is the protobuf wire format. A key byte is the field number times eight plus the
        // wire type, so 0a is field 1 length-delimited and 22 is field 4. Then 08 e8 07 is field 1
        // as a varint: 0x68 plus 7×128 gives 1000. And 10 d0 0f is field 2: 0x50 plus 15×128 gives
        // 2000.
        assertEquals("0a0608e80710d00f"            // window: startMs 1000, endMs 2000
                        + "120b0a0373726312040805" + "1802" // source "src", dropped 5, reason CACHE_FULL (tag 3)
                        + "1a060a04080a1014"        // storage: current 10, max 20
                        + "22026e73",               // namespace "ns"
                hex(ProtoWriter.encode(report, ENCODERS)));
    }

    @Test
    public void zeroLongsAreLeftOut() throws IOException {
        // startMs 0 writes nothing, leaving only field 2. That is key 10, then ac 02: 0x2c plus
        // 2×128 gives 300.
        assertEquals("10ac02", hex(ProtoWriter.encode(new TimeRange(0, 300), ENCODERS)));
    }

    @Test(expected = IOException.class)
    public void untaggedFieldIsRefused() throws IOException {
        ProtoWriter.encode(new ClientMetrics(new MetricsReport(null, null, null, "x")), ENCODERS);
    }
}
