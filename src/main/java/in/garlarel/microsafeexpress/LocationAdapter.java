/*
 * Binds a list of branch records to RecyclerView rows inflated from location_list. Each view
 * holder caches its row's five text views. The adapter reads the caller's list on every count and
 * every bind, so a caller that changes the list must then notify the adapter.
 */
package in.garlarel.microsafeexpress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists branches, one row each with vendor name, place, district, state, pin and contacts; the
 * list is held by reference.
 */
public class LocationAdapter extends RecyclerView.Adapter {
    private List<LocationRecord> items;

    public LocationAdapter(List<LocationRecord> items)
    {
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.location_list, viewGroup, false);

        return new LocationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        LocationViewHolder holder = (LocationViewHolder) viewHolder;
        LocationRecord l = items.get(i);

        holder.vendorView.setText(l.getDdVenderName());
        // Joins place and district, e.g. Gandhipuram and Coimbatore give "Gandhipuram,
        // Coimbatore"; a null field appears as the text "null".
        holder.placeView.setText(l.getFromLoc() + ", " + l.getDistrict());
        holder.stateView.setText(l.getState() + " - " + l.getPin());
        // Both numbers go on one line, separated by three spaces after the phone value.
        holder.phoneView.setText("Phone: " + l.getPhoneNo() + "   Mobile: " + l.getMobile());
        holder.emailView.setText(l.getEmail());
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder
    {
        public TextView vendorView,placeView,stateView,phoneView,emailView;

        public LocationViewHolder(View v)
        {
            super(v);
            vendorView = v.findViewById(R.id.vendor_val);
            placeView = v.findViewById(R.id.place_val);
            stateView = v.findViewById(R.id.state_val);
            phoneView = v.findViewById(R.id.phone_val);
            emailView = v.findViewById(R.id.email_val);
        }
    }
}
