package standin.backend;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

/**
 * Stands in for the auto part's OCR service (com.galremex.auto.util.HttpRequest: ocr_driver_license,
 * ocr_vehicle), which can't be had here. It reads no image: it finds the image it is sent among the
 * images in its folder and answers the fields written in the text file beside it (licence.png →
 * licence.txt, lines name=…, num=…, vehicle_type=…, engine_num=…, vin=…). An image it does not know,
 * or one without a text file, is a failed read (400).
 */
public class OcrService {
    private final File dir;

    /** dir: the folder of the images and their text files. */
    public OcrService(File dir) {
        this.dir = dir;
    }

    /** Adds /ocr/ocr_driver_license.json and /ocr/ocr_vehicle.json; the app's auto.ocr.url is base() + "/ocr/". */
    public OcrService addTo(StandInServer server) {
        server.route("/ocr/ocr_driver_license.json", call -> read(dir, call, "name", "num", "vehicle_type"));
        server.route("/ocr/ocr_vehicle.json", call -> read(dir, call, "engine_num", "vin"));
        return this;
    }

    private static StandInServer.Reply read(File dir, StandInServer.Call call, String... fields) throws Exception {
        byte[] image = Base64.getDecoder().decode(new JSONObject(call.body).getString("image"));
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".txt") || !Arrays.equals(image, Files.readAllBytes(f.toPath()))) continue;
                File txt = new File(dir, f.getName().replaceFirst("\\.[^.]*$", "") + ".txt");
                if (!txt.isFile()) break;
                Properties p = new Properties();
                try (Reader r = new InputStreamReader(new FileInputStream(txt), "UTF-8")) {
                    p.load(r);
                }
                JSONObject answer = new JSONObject().put("success", true);
                for (String field : fields) answer.put(field, p.getProperty(field, ""));
                return StandInServer.Reply.json(answer.toString());
            }
        }
        return StandInServer.Reply.text(400, "recognise failed");
    }
}
