package dalredex.wifi.fsrank.com.wifi.network;

/**
 * The network package's name for the one shared pool, util.ThreadTask, which CloudHttpNet uses
 * without an import.
 */
public class ThreadTask extends dalredex.wifi.fsrank.com.wifi.util.ThreadTask {
}
