/*
 * Shows a pin-code field with suggestions. On submit it records the pin in the default shared
 * preferences and opens the location detail screen. The fragment must be created with an arguments
 * bundle holding the suggestion list under "pinCodeList".
 */
package in.garlarel.microsafeexpress;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

public class PinCodeFragment extends Fragment {


    public PinCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // getArguments returns null when no bundle was set, so the arguments are required here.
        ArrayList<String> pins = bundle.getStringArrayList("pinCodeList");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, pins);
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_pin_code, container, false);
        final AutoCompleteTextView pinCodeInput = view.findViewById(R.id.pincode);
        // Suggestions appear after a single typed character.
        pinCodeInput.setThreshold(1);
        pinCodeInput.setAdapter(adapter);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, and only an empty result is rejected; no format
                // check is made.
                String pincode = pinCodeInput.getText().toString().trim();
                if(pincode.isEmpty()){
                    pinCodeInput.setError("Pin Code is required");
                    pinCodeInput.requestFocus();
                    return;
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("what", "pincode");
                editor.putString("pincode", pincode);
                // commit writes synchronously, so the values are stored before the next activity
                // is launched.
                editor.commit();
                ActivityLauncher.launch(getActivity(), LocateUsDetailActivity.class);
            }
        });
        return view;
    }

}
