// Stands in for Espressif's Esptouch SDK (EsptouchTask). Instead of encoding the Wi-Fi credentials in
// broadcast packet lengths, it sends them in one datagram to the scale over loopback only (port from
// the system property scale.udp.port, default 18266) and collects the scales' acks: each ack carries
// the device's MAC (bssid) and its address.
package dalredex.wifi.fsrank.com.wifi.sdk8266;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    private final String mSsid;
    private final String mBssid;
    private final String mPassword;
    private final int mTimeoutMillis;
    private IEsptouchListener mListener;
    private volatile boolean mIsInterrupted = false;
    private volatile DatagramSocket mSocket;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden,
                        int timeoutMillisecond, Context context) {
        // isSsidHidden and context are ignored and the SSID is always sent; in the Esptouch SDK
        // the hidden flag decides whether the SSID goes into the encoded data.
        mSsid = apSsid;
        mBssid = apBssid;
        mPassword = apPassword;
        mTimeoutMillis = timeoutMillisecond;
    }

    @Override
    public boolean isCancelled() {
        return mIsInterrupted;
    }

    @Override
    public void interrupt() {
        mIsInterrupted = true;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();// wakes the waiting receive at once
        }
    }

    @Override
    public IEsptouchResult executeForResult() throws RuntimeException {
        return executeForResults(1).get(0);
    }

    @Override
    public List<IEsptouchResult> executeForResults(int taskResultCount) throws RuntimeException {
        // A taskResultCount of 0 or less keeps the loop below from running, so no datagram is sent
        // and a single failed result comes back at once; the SDK reads such a count as waiting for
        // every device until the timeout.
        List<IEsptouchResult> results = new ArrayList<>();
        List<String> bssids = new ArrayList<>();
        int port = Integer.getInteger("scale.udp.port", 18266);
        long deadline = System.currentTimeMillis() + mTimeoutMillis;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(mSsid == null ? "" : mSsid);
            out.writeUTF(mBssid == null ? "" : mBssid);
            out.writeUTF(mPassword == null ? "" : mPassword);
            byte[] data = bytes.toByteArray();
            mSocket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            if (mIsInterrupted) {
                mSocket.close();
            }
            byte[] buf = new byte[512];
            // Like the SDK's broadcast, the credentials are sent again each second until enough devices answer.
            while (!mIsInterrupted && results.size() < taskResultCount && System.currentTimeMillis() < deadline) {
                mSocket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
                try {
                    mSocket.setSoTimeout((int) Math.max(1, Math.min(1000, deadline - System.currentTimeMillis())));
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    mSocket.receive(packet);
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
                    String bssid = in.readUTF();
                    InetAddress address = InetAddress.getByName(in.readUTF());
                    if (!bssids.contains(bssid)) {
                        bssids.add(bssid);
                        IEsptouchResult result = new EsptouchResult(true, bssid, address, false);
                        results.add(result);
                        if (mListener != null) {
                            mListener.onEsptouchResultAdded(result);
                        }
                    }
                } catch (SocketTimeoutException e) {
                    // nothing yet: send again
                }
            }
        } catch (IOException e) {
            if (!mIsInterrupted) {
                Log.w("EsptouchTask", e);
            }
        } finally {
            if (mSocket != null) {
                mSocket.close();
            }
        }
        if (results.isEmpty()) {
            results.add(new EsptouchResult(false, null, null, mIsInterrupted));
        }
        return results;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener esptouchListener) {
        mListener = esptouchListener;
    }
}
