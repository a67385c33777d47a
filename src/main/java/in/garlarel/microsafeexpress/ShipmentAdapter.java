/*
 * Shows a list of shipment events in a RecyclerView, one row per event with its date, time and
 * status. onCreateViewHolder inflates a row and wraps it in a ShipmentViewHolder, and
 * onBindViewHolder fills it from the event at that position.
 */
package in.garlarel.microsafeexpress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The adapter is declared without a holder type, so binding receives the base ViewHolder and must
 * cast it.
 */
public class ShipmentAdapter extends RecyclerView.Adapter {
    private List<ShipmentEvent> items;

    public ShipmentAdapter(List<ShipmentEvent> items)
    {
        // The list is kept by reference; after changing it, the RecyclerView notify methods must
        // be called.
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
    
    public ShipmentViewHolder createShipmentViewHolder(ViewGroup viewGroup, int viewType)
    {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.shipment_list_new, viewGroup, false);

        return new ShipmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The cast holds because onCreateViewHolder only makes ShipmentViewHolder instances.
        bindShipment((ShipmentViewHolder)viewHolder,i);
    }

    public void bindShipment(ShipmentViewHolder holder,int i)
    {
        ShipmentEvent s = items.get(i);

        holder.dateView.setText(s.getDate());
        holder.timeView.setText(s.getTime());
        holder.statusView.setText(s.getStatus());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createShipmentViewHolder(viewGroup, viewType);
    }

    public class ShipmentViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dateView,timeView,statusView;

        public ShipmentViewHolder(View v)
        {
            super(v);
            dateView = v.findViewById(R.id.date_val);
            timeView = v.findViewById(R.id.time_val);
            statusView = v.findViewById(R.id.status_val);
        }
    }
}
