package in.garlarel.microsafeexpress;

/**
 * One tracking event of a shipment: when it happened and what its status became.
 */
public class ShipmentEvent {
    private String date;
    private String time;
    private String status;

    public ShipmentEvent(String date, String time, String status) {
        this.date = date;
        this.time = time;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
