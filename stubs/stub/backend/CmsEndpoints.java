/*
 * Part of the backend stand-in (see Backend): the CMS host of assets/common.properties, which the
 * splash screen (marketingassistant.react.SplashScreen) asks for its start-up animation:
 * GET /api/v1/animation/detail answers {"status":"200","data":{time, type, url}} from the state's
 * "animation" (no animation: status "404", and the splash closes), and the picture it names is
 * drawn here as a plain PNG.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class CmsEndpoints implements Endpoints {

    static final String CMS = "https://cms.carnet.example:50008";

    @Override
    public void register(Routes routes) {
        routes.get("/api/v1/animation/detail", call -> {
            JsonObject animation = call.state.root.has("animation") && call.state.root.get("animation").isJsonObject()
                    ? call.state.root.getAsJsonObject("animation") : null;
            if (animation == null || str(animation, "path") == null) {
                return Reply.json(obj("status", "404", "msg", "No start-up animation", "data", ""));
            }
            return Reply.json(obj("status", "200", "msg", "success", "data",
                    obj("time", str(animation, "time"), "type", str(animation, "type"),
                            "url", CMS + str(animation, "path"))));
        });
        routes.get("/cms/splash.png", call -> Reply.bytes("image/png", png(270, 480, 0x1E3A5F)));
    }

    /** A PNG of one colour (RGB), written with the JDK's zlib. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(header);
        data.writeInt(width);
        data.writeInt(height);
        data.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(body.length);
        byte[] name = type.getBytes("US-ASCII");
        data.write(name);
        data.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        data.writeInt((int) crc.getValue());
    }
}
