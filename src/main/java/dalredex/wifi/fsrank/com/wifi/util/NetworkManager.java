/*
 * Wraps WifiManager and ConnectivityManager. It reads the current Wi-Fi connection (SSID, BSSID,
 * IP, DHCP gateway and DNS), reads scan results and their security type, and looks up, adds or
 * removes saved networks. getNetworkManager keeps one shared instance in a static field and
 * refreshes its WifiInfo on every call, while getNewNetworkManager builds a separate instance.
 * Connection getters read the cached WifiInfo, so they are only as fresh as the last update; DHCP,
 * scan and connectivity queries go to the system each time. release clears the shared instance so
 * that the next getNetworkManager builds a new one.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

@SuppressLint("DefaultLocale")
public class NetworkManager {
	/**
	 * Created on the first getNetworkManager call and then reused, so the Context passed first is
	 * kept and later Contexts are ignored.
	 */
	private static NetworkManager mgr;
	private WifiManager mWifiManager = null;
	/**
	 * Snapshot taken in the constructor or by the last update call; getters that read it do not
	 * query the system.
	 */
	private WifiInfo mWifiInfo = null;
	private Context mContext = null;

	private NetworkManager(Context mContext) {
		this.mContext = mContext;
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	// 单例
	public static NetworkManager getNetworkManager(Context mContext) {
		if (mgr == null) {
			mgr = new NetworkManager(mContext);
		}

		// Runs on every call, including the first, so callers always get a refreshed WifiInfo.
		mgr.update();
		return mgr;
	}

	// 新建实例
	public static NetworkManager getNewNetworkManager(Context mContext) {
		return new NetworkManager(mContext);
	}

	// 更新WifiManager或WifiInfo
	public void update() {
		WifiInfo tempWifiInfo = mWifiManager.getConnectionInfo();
		// A null answer keeps the previous snapshot instead of clearing it.
		if (tempWifiInfo != null) {
			mWifiInfo = tempWifiInfo;
		}
	}

	public WifiManager getWifiManager() {
		return mWifiManager;
	}

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}

	// Router的MAC地址
	public String getBaseSSID() {
		return mWifiInfo.getBSSID();
	}

	// 查询当前连接的Wifi的名称
	public String getCurrentSSID() {
		return NetworkUtil.removeSSIDQuotes(mWifiInfo.getSSID());
	}

	@SuppressLint("NewApi")
	static public String getBroadcast() throws SocketException {
		// Sets a JVM-wide property that stays in effect for the whole process after this call.
		System.setProperty("java.net.preferIPv4Stack", "true");
		for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum.hasMoreElements();) {
			NetworkInterface ni = niEnum.nextElement();
			if (!ni.isLoopback()) {
				for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
					if (interfaceAddress.getBroadcast() != null) {
						// Returns the first broadcast address found on the first non-loopback
						// interface that has one. InetAddress.toString gives "/" followed by the
						// address, so substring(1) drops the slash. The method returns null when
						// no interface has a broadcast address.
						return interfaceAddress.getBroadcast().toString().substring(1);
					}
				}
			}
		}
		return null;
	}

	// 查询网络是否连接Wifi
	public boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected();
	}

	/**
	 * 判断是否连接网络
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 查询网络是否已连接Wifi并获取IP地址
	public String getCurrentIpAddressConnected() {
		return NetworkUtil.intToIp(mWifiInfo.getIpAddress());
	}

	// 取得网关IP地址
	public String getGatewayIpAddress() {
		return NetworkUtil.intToIp(mWifiManager.getDhcpInfo().gateway);
	}

	// 取得DNS1 IP地址
	public String getDNS1IpAddress() {
		return NetworkUtil.intToIp(mWifiManager.getDhcpInfo().dns1);
	}

	// 取得DNS2 IP地址
	public String getDNS2IpAddress() {
		return NetworkUtil.intToIp(mWifiManager.getDhcpInfo().dns2);
	}

	// 取得Capability
	@SuppressLint("DefaultLocale")
	public String getCapabilityBySSID(String strSSID) {
		String strCap = "";
		for (Iterator<ScanResult> iterator = mWifiManager.getScanResults().iterator(); iterator.hasNext();) {
			ScanResult sr = iterator.next();
			// This is a substring match: the first scan result whose SSID contains strSSID wins,
			// and "" is returned when none does.
			if (sr.SSID.indexOf(strSSID) >= 0) {
				strCap = sr.capabilities.toUpperCase();
				break;
			}
		}
		return strCap;
	}

	// is Signal enable
	public boolean isSignalEnable(String strSSID) {
		List<ScanResult> results = mWifiManager.getScanResults();
		for (int i = 0; i < results.size(); i++) {
			ScanResult result = results.get(i);
			// Exact match, unlike getCapabilityBySSID. Returns true as soon as any matching result
			// has a level above zero on NetworkUtil's 100-step scale.
			if (result.SSID.equals(strSSID)) {
				if (NetworkUtil.calculateSignalLevel(result.level, 100) > 0) {
					return true;
				}
			}
		}

		return false;
	}

	// 扫描Wifi
	public List<ScanResult> getScanResults() {
		// startScan only triggers a scan; the list returned right after it holds the latest
		// results the system already has, not those of this scan.
		mWifiManager.startScan();

		return mWifiManager.getScanResults();
	}

	@SuppressLint("DefaultLocale")
	public List<String> getSSIDScanResults() {
		List<String> infos = new ArrayList<String>();
		List<ScanResult> wifiList = mWifiManager.getScanResults();
		for (ScanResult result : wifiList) {
			// Entries with an empty SSID are skipped, and each kept entry looks like
			// "MyNet,wpa2_aes".
			if (!"".equals(result.SSID)) {
				infos.add(result.SSID + "," + formatCapability(result.capabilities.toUpperCase()));
			}
		}

		return infos;
	}

	// 将路由器返回的加密类型转换为对应的加密类型名称
	public String formatCapability(String strCap) {
		// The checks run in order and the first hit wins. "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" fails
		// the first test because the WPA2 tag is present, so it becomes "wpa2_aes"; "[WEP]" alone
		// reaches "wep". The tags are matched in upper case, as getSSIDScanResults passes them.
		if ((strCap.indexOf("[WPA-PSK-CCMP]") != -1) && (strCap.indexOf("[WPA2-PSK-CCMP]") == -1)) {
			strCap = "wpa_aes";
		} else if ((strCap.indexOf("[WPA-PSK-TKIP]") != -1) && (strCap.indexOf("[WPA2-PSK-TKIP]") == -1)) {
			strCap = "wpa_tkp";
		} else if (((strCap.indexOf("[WPA2-PSK-CCMP]") != -1) || (strCap.indexOf("[WPA2-PSK-CCMP+TKIP]") != -1)
				|| (strCap.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1))) {
			strCap = "wpa2_aes";
		} else if ((strCap.indexOf("[WPA2-PSK-TKIP]") != -1)) {
			strCap = "wpa2_tkip";
		} else if (strCap.indexOf("[WEP]") != -1) {
			strCap = "wep";
		} else {
			strCap = "None";
		}

		return strCap;
	}

	// 移除Wifi
	public boolean removeWifi(String netSSID, String netPass) {
		boolean retVal = false;
		// Uses the two-argument lookup, which adds the network when it is not saved, so an unknown
		// SSID is first added, with the six-second wait, and then removed.
		int id = this.getWifiConfigurationId(netSSID, netPass);
		if (-1 != id) {
			retVal = mWifiManager.removeNetwork(id);
		}
		return retVal;
	}

	// 获得WifiId
	public int getWifiConfigurationId(String netSSID) {
		List<WifiConfiguration> wifiConfigs = mWifiManager.getConfiguredNetworks();
		if (wifiConfigs != null) {
			for (int i = 0; i < wifiConfigs.size(); i++) {
				WifiConfiguration wifiConfig = wifiConfigs.get(i);

				// Saved SSIDs carry quotes, so they are compared after removeSSIDQuotes; the first
				// match's networkId is returned.
				if (NetworkUtil.removeSSIDQuotes(wifiConfig.SSID).equals(netSSID)) {
					return wifiConfig.networkId;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	// 获得WifiId，未配置时新增该网络
	public int getWifiConfigurationId(String netSSID, String netPass) {
		int netID = getWifiConfigurationId(netSSID);
		if (-1 == netID) {
			WifiConfiguration wifiConfig = new WifiConfiguration();
			wifiConfig.SSID = "\"" + netSSID + "\"";
			wifiConfig.preSharedKey = "\"" + netPass + "\"";
			// The new entry is WPA-PSK over RSN with both TKIP and CCMP allowed, marked as a
			// hidden SSID. The SSID and key are wrapped in quotes, as WifiConfiguration expects
			// for text values.
			wifiConfig.hiddenSSID = true;
			wifiConfig.status = WifiConfiguration.Status.ENABLED;
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			netID = mWifiManager.addNetwork(wifiConfig);

			try {
				// Blocks the calling thread for six seconds after every add, so this must not run
				// on the main thread. addNetwork returns -1 on failure, and that value is passed
				// back.
				Thread.sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return netID;
	}

	public String getDeviceInfo(Context context) {
		String strRet = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// 获取设备id
			String device_id = tm.getDeviceId();
			String strMac = mWifiInfo.getMacAddress();

			// Falls back from the telephony device id to the Wi-Fi MAC, and then to ANDROID_ID,
			// whenever the current value is empty. The result is plain text: mac "m" and id "d"
			// give "{mac: m, device_idd}". Any exception, such as a missing permission, leaves "".
			if (TextUtils.isEmpty(device_id)) {
				device_id = strMac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			strRet = "{";
			strRet += "mac: " + strMac;
			strRet += ", device_id" + device_id;
			strRet += "}";
		} catch (Exception e) {
			e.printStackTrace();

		}

		return strRet;
	}

	public void release() {
		if (mgr != null) {
			// Only clears the static reference; instances already handed out keep working.
			mgr = null;
		}
	}
}
