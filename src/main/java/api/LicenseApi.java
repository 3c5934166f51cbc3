package api;

import com.selviro.ai.data.response.LicenseResponse;

import fn.b_2;

import hn.c_2;
import hn.e_2;
import hn.o_2;

/**
 * The license endpoints share one device identity: mac, dev_cid, dev_bid and dev_pid. The item id
 * travels as "bid" and the device's own bid as "dev_bid", so the two must not be swapped.
 */
public interface LicenseApi {
    @e_2
    @o_2("/web.php/tranplugV2/bindLicense")
    b_2<LicenseResponse> bindLicense(
            @c_2("license") String license,
            @c_2("bid") String itemId,
            @c_2("pid") String pid,
            @c_2("mac") String mac,
            @c_2("dev_cid") String cid,
            @c_2("dev_bid") String bid,
            @c_2("dev_pid") String devPid,
            @c_2("device_name") String name);

    /**
     * Sends only the four device fields and no license string.
     */
    @e_2
    @o_2("/web.php/tranplugV2/checkMacActivation")
    b_2<LicenseResponse> checkMacActivation(
            @c_2("mac") String mac,
            @c_2("dev_cid") String cid,
            @c_2("dev_bid") String bid,
            @c_2("dev_pid") String devPid);

    /**
     * Takes the same eight fields, under the same names, as bindLicense.
     */
    @e_2
    @o_2("/web.php/tranplugV2/switchLicense")
    b_2<LicenseResponse> switchLicense(
            @c_2("license") String license,
            @c_2("bid") String itemId,
            @c_2("pid") String pid,
            @c_2("mac") String mac,
            @c_2("dev_cid") String cid,
            @c_2("dev_bid") String bid,
            @c_2("dev_pid") String devPid,
            @c_2("device_name") String name);

}
