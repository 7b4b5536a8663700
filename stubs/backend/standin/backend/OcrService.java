/*
 * Decodes the Base64 "image" of the JSON body, scans it with zxing's QRCodeReader (TRY_HARDER,
 * UTF-8), reads the code's text as Java properties and answers success true with each asked field,
 * an absent one as an empty string.
 */
package standin.backend;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Stands in for the auto part's OCR service (com.galremex.auto.util.HttpRequest: ocr_driver_license,
 * ocr_vehicle), which can't be had here. Instead of reading printed text it reads the QR code in the picture
 * it is sent (zxing core): the code's text holds the card's fields as lines name=…, num=…, vehicle_type=…
 * (licence) or engine_num=…, vin=… (vehicle), and it answers the fields asked for. A picture it can't read,
 * or one without a readable code, is a failed read (400).
 */
public class OcrService {

    /** Adds /ocr/ocr_driver_license.json and /ocr/ocr_vehicle.json; the app's auto.ocr.url is base() + "/ocr/". */
    public OcrService addTo(StandInServer server) {
        server.route("/ocr/ocr_driver_license.json", call -> read(call, "name", "num", "vehicle_type"));
        server.route("/ocr/ocr_vehicle.json", call -> read(call, "engine_num", "vin"));
        return this;
    }

    private static StandInServer.Reply read(StandInServer.Call call, String... fields) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                Base64.getDecoder().decode(new JSONObject(call.body).getString("image"))));
        if (image == null) return StandInServer.Reply.text(400, "recognise failed");
        int width = image.getWidth(), height = image.getHeight();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Properties p = new Properties();
        try {
            p.load(new StringReader(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                    width, height, image.getRGB(0, 0, width, height, null, 0, width)))), hints).getText()));
        } catch (ReaderException e) {
            return StandInServer.Reply.text(400, "recognise failed");
        }
        JSONObject answer = new JSONObject().put("success", true);
        for (String field : fields) answer.put(field, p.getProperty(field, ""));
        return StandInServer.Reply.json(answer.toString());
    }
}
