package dalredex.wifi.fsrank.com.wifi.mqttservice;

/**
 * A received MQTT message: its topic and its text.
 */
public class MQTTMessage {

    private String topic;
    private String message;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
