/*
 * Reads and writes whole text files as UTF-8, with or without gzip. A file round-trips only when
 * loadFile gets the same gzip flag that writeFile used.
 */
package com.drabedex.utils.json;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * JSON text files, plain or gzip-compressed.
 */
public final class JsonFileGenerator
{
    public static String loadFile(File file, boolean gzip) throws IOException
    {
        try (InputStream raw = new FileInputStream(file);
             InputStream in = gzip ? new GZIPInputStream(raw) : raw) {
            return readText(in);
        }
    }

    public static void writeFile(String text, File file, boolean gzip) throws IOException
    {
        // Closing the gzip stream writes the gzip trailer, so the file is complete only once this
        // block ends.
        try (OutputStream out = gzip ? new GZIPOutputStream(new FileOutputStream(file)) : new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String readText(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The bytes are decoded only after the stream ends, so a UTF-8 character split across
        // buffers stays whole.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
