/*
 * Parses a raw device authorization record into three ids and a license string. Bytes 0-5 are read
 * pairwise through HexUtils.bytesToInt into cid, bid and pid, and bytes 6-21 are decoded as
 * US-ASCII into license. A null or shorter-than-6 input leaves every field at its default (0, 0,
 * 0, null license).
 */
package app.connection;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.util.HexUtils;
import app.util.StringUtils;

public class AuthInfo {
    /*
      设备授权相关信息
     */
    public int cid;
    public int bid;
    public int pid;
    public String license; // 授权匹配字串

    public AuthInfo(byte[] rawInfo) {
        if (rawInfo == null || rawInfo.length < 6) return;

        this.cid = HexUtils.bytesToInt(rawInfo[0], rawInfo[1]);
        this.bid = HexUtils.bytesToInt(rawInfo[2], rawInfo[3]);
        this.pid = HexUtils.bytesToInt(rawInfo[4], rawInfo[5]);

        // 22 is the 6 id bytes plus 16 license bytes; with ids but no full license (say 10 bytes)
        // the ids are kept and license becomes "0".
        if (rawInfo.length < 22) {
            this.license = "0";
            return;
        }

        license = new String(Arrays.copyOfRange(rawInfo, 6, 22), StandardCharsets.US_ASCII);

        // A decoded license must be exactly 16 lowercase letters or digits; for example, one
        // containing an uppercase letter or a NUL byte falls back to "0".
        if (!StringUtils.matches(license, "^[a-z0-9]{16}$")) {
            this.license = "0";
        }
    }

    public int getCid() {
        return cid;
    }

    public int getBid() {
        return bid;
    }

    public int getPid() {
        return pid;
    }

    /** The company id (cid) is the vendor id of the device. */
    public int getVendorId() {
        return cid;
    }

    public int getBrandId() {
        return bid;
    }

    public int getProductId() {
        return pid;
    }

    public String getLicense() {
        return license;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "cid=" + cid +
                ", bid=" + bid +
                ", pid=" + pid +
                ", license='" + license + '\'' +
                '}';
    }
}
