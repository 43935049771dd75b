/*
 * Fills the network dialog's fields and spinners from the network's extras, then reacts to each
 * edit. setupViews binds the views and attaches this fragment as text watcher and item listener
 * only after the fill. Each change then runs updateVisibility and the base class's onInputChanged
 * hook. getSecurity decides the security type, which drives both visibility and collectSettings;
 * collectSettings builds the result from the extras and reports whether it is complete, handing
 * the EAP types to collectEapSettings.
 */
package com.norletor.commonnetwork.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.norletor.board.commonui.params.DialogParams;
import com.norletor.commonnetwork.R;
import com.norletor.commonnetwork.proxy.AbstractProxyFragment;
import com.norletor.commonnetwork.validation.WifiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Content of the network config dialog. Shows the network's fields from the params' extras (name,
 * security and hidden flag only for a new network), and hands the edited extras to the container
 * whenever they are valid, which also enables its positive button.
 */
public class ConnectionDialogHandler extends AbstractProxyFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Positions of the CA choice below this are field_ca_cert_selection codes (0 select, 1 keep the
     * saved one, 2 system certificates, 3 do not validate); installed certificates follow them.
     */
    private static final int CA_FIXED_CHOICES = 4;
    /**
     * Position of TLS in the EAP method spinner; it is the only method that requires a client
     * certificate.
     */
    private static final int EAP_TLS = 1;

    /**
     * The extras the dialog was opened with; collectSettings starts every result from a copy of
     * them.
     */
    private Bundle details;
    /**
     * True when the extras hold flag_new, whatever its value. Only then can the name, security and
     * hidden flag be edited.
     */
    private boolean newNetwork;
    /**
     * A saved network may leave its password empty and may keep its stored CA choice.
     */
    private boolean saved;
    /**
     * Installed aliases in spinner order. CA entries follow the fixed choices and client entries
     * follow the "none" entry, so a list index and a spinner position differ by a fixed offset.
     */
    private List<String> caCertificates;
    private List<String> clientCertificates;

    private EditText ssidField;
    private Spinner securitySpinner;
    private CheckBox hiddenSsidBox;
    private View eapSection;
    private Spinner eapMethodSpinner;
    private Spinner phase2Spinner;
    private Spinner caCertSpinner;
    private EditText domainField;
    private Spinner clientCertSpinner;
    private EditText identityField;
    private EditText anonymousIdentityField;
    private EditText passwordField;

    public static ConnectionDialogHandler newInstance(DialogParams params) {
        ConnectionDialogHandler fragment = new ConnectionDialogHandler();
        setParams(params, fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connection_dialog, container, false);
    }

    /**
     * An existing network cannot change its security type, so the type comes from the extras; a
     * missing value reads as 0, open.
     */
    private int getSecurity() {
        return newNetwork ? securitySpinner.getSelectedItemPosition() : details.getInt("security", 0);
    }

    @Override
    public void setupViews(View content, Bundle details, ContentCallback callback) {
        this.details = details;
        newNetwork = details.containsKey("flag_new");
        saved = details.getBoolean("flag_saved");

        ssidField = content.findViewById(R.id.ssid_input);
        securitySpinner = content.findViewById(R.id.security_spinner);
        hiddenSsidBox = content.findViewById(R.id.hidden_ssid_checkbox);
        eapSection = content.findViewById(R.id.eap_section);
        eapMethodSpinner = content.findViewById(R.id.eap_method_spinner);
        phase2Spinner = content.findViewById(R.id.phase2_spinner);
        caCertSpinner = content.findViewById(R.id.ca_cert_spinner);
        domainField = content.findViewById(R.id.domain_input);
        clientCertSpinner = content.findViewById(R.id.client_cert_spinner);
        identityField = content.findViewById(R.id.identity_input);
        anonymousIdentityField = content.findViewById(R.id.anonymous_identity_input);
        passwordField = content.findViewById(R.id.password_input);

        caCertificates = WifiUtils.getCertificates(getActivity(), "CACERT_");
        List<String> caChoices = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.wifi_ca_cert_options)));
        caChoices.addAll(caCertificates);
        caCertSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, caChoices));

        clientCertificates = WifiUtils.getCertificates(getActivity(), "USRPKEY_");
        // Position 0 is "none", so client certificate i sits at position i + 1.
        List<String> clientChoices = new ArrayList<>();
        clientChoices.add(getString(R.string.wifi_client_cert_none));
        clientChoices.addAll(clientCertificates);
        clientCertSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, clientChoices));

        // The name, security and hidden flag are editable only for a new network.
        int visibility = newNetwork ? View.VISIBLE : View.GONE;
        ssidField.setVisibility(visibility);
        securitySpinner.setVisibility(visibility);
        hiddenSsidBox.setVisibility(visibility);

        // Text is filled before the watchers are added below, so the initial fill does not count
        // as an edit.
        ssidField.setText(details.getString("ssid"));
        securitySpinner.setSelection(details.getInt("security", 0));
        hiddenSsidBox.setChecked(details.getBoolean("hiddenSSID"));
        passwordField.setText(details.getString("password"));
        eapMethodSpinner.setSelection(details.getInt("eapMethod"));
        phase2Spinner.setSelection(details.getInt("phase2Method"));
        domainField.setText(details.getString("domainSuffixMatch"));
        identityField.setText(details.getString("identity"));
        anonymousIdentityField.setText(details.getString("anonymousIdentity"));

        // Without a stored choice, a saved network defaults to 1 (keep saved) and a new one to 0
        // (select).
        int caChoice = details.getInt("field_ca_cert_selection", saved ? 1 : 0);
        String[] caAliases = details.getStringArray("caCertificateAlias");
        // A code of 0 with a stored alias that is still installed selects that certificate
        // instead. With [A, B] installed and caCertificateAlias [B], the position is 4 + 1 = 5; an
        // alias no longer installed leaves the position at 0.
        if (caChoice == 0 && caAliases != null && caAliases.length > 0 && caCertificates.contains(caAliases[0])) {
            caChoice = CA_FIXED_CHOICES + caCertificates.indexOf(caAliases[0]);
        }
        caCertSpinner.setSelection(caChoice);
        // indexOf gives -1 for a missing or null alias, so adding 1 lands on position 0, "none";
        // alias B in [A, B] gives position 2.
        clientCertSpinner.setSelection(clientCertificates.indexOf(details.getString("clientCertAlias")) + 1);
        // This first call is made directly because no spinner listener is attached yet.
        updateVisibility();

        ssidField.addTextChangedListener(this);
        passwordField.addTextChangedListener(this);
        domainField.addTextChangedListener(this);
        identityField.addTextChangedListener(this);
        anonymousIdentityField.addTextChangedListener(this);
        // The hidden flag changes no visibility, so it only reports the input change.
        hiddenSsidBox.setOnCheckedChangeListener((buttonView, isChecked) -> onInputChanged());
        securitySpinner.setOnItemSelectedListener(this);
        eapMethodSpinner.setOnItemSelectedListener(this);
        phase2Spinner.setOnItemSelectedListener(this);
        caCertSpinner.setOnItemSelectedListener(this);
        clientCertSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Open (0) and enhanced open (4) networks take no password; only the EAP types 3 and 6 show the
     * enterprise fields.
     */
    private void updateVisibility() {
        int security = getSecurity();
        passwordField.setVisibility(security == 0 || security == 4 ? View.GONE : View.VISIBLE);
        eapSection.setVisibility(security == 3 || security == 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner change, including one on the security spinner, can change which sections show,
        // so visibility is refreshed before the input is revalidated.
        updateVisibility();
        onInputChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A PSK is 8 to 63 characters, or exactly 64 hex digits.
     */
    private static boolean isValidPsk(String password) {
        // For example, "secret12" (8 characters) passes and "short" fails. A 64-character key
        // passes only if every character is a hex digit, since 64 exceeds the 63-character limit.
        return (password.length() >= 8 && password.length() <= 63) || password.matches("[0-9A-Fa-f]{64}");
    }

    /**
     * Starts from the given extras, so flags and the network ID pass through. An empty password
     * of a saved network is left out, which keeps the stored key.
     */
    @Override
    public boolean collectSettings(Bundle bundle) {
        // putAll comes first, so keys not edited here, such as flag_saved, reach the result
        // unchanged, and the edited keys overwrite their copies.
        bundle.putAll(details);
        int security = getSecurity();
        bundle.putInt("security", security);

        if (newNetwork) {
            String ssid = ssidField.getText().toString();
            if (TextUtils.isEmpty(ssid)) {
                return false;
            }
            bundle.putString("ssid", ssid);
            bundle.putBoolean("hiddenSSID", hiddenSsidBox.isChecked());
        }

        String password = passwordField.getText().toString();
        // The password copied from the extras is removed first. Otherwise putAll would carry the
        // old value through, even for the open types.
        bundle.remove("password");
        if (security != 0 && security != 4 && !password.isEmpty()) {
            bundle.putString("password", password);
        }

        switch (security) {
            // Type 1 accepts any non-empty key, or an empty one for a saved network.
            case 1:
                return !password.isEmpty() || saved;
            case 2:
            case 5:
                // Types 2 and 5 need a valid PSK, or an empty field for a saved network, which
                // keeps the stored key.
                return isValidPsk(password) || (password.isEmpty() && saved);
            case 3:
            case 6:
                return collectEapSettings(bundle);
            default:
                // The open types, and any other code, need nothing more.
                return true;
        }
    }

    /**
     * A CA choice is required ("keep saved" only for a saved network), system certificates need a
     * domain, and TLS needs a client certificate.
     */
    private boolean collectEapSettings(Bundle bundle) {
        // Every EAP field is written before the checks, so the bundle holds the edits even when
        // false is returned.
        int eapMethod = eapMethodSpinner.getSelectedItemPosition();
        bundle.putInt("eapMethod", eapMethod);
        bundle.putInt("phase2Method", phase2Spinner.getSelectedItemPosition());
        String domain = domainField.getText().toString();
        bundle.putString("domainSuffixMatch", domain);
        bundle.putString("identity", identityField.getText().toString());
        bundle.putString("anonymousIdentity", anonymousIdentityField.getText().toString());

        int clientChoice = clientCertSpinner.getSelectedItemPosition();
        // Position 0 ("none") stores a null alias, which replaces any alias copied from the
        // extras.
        bundle.putString("clientCertAlias", clientChoice > 0 ? clientCertificates.get(clientChoice - 1) : null);

        int caChoice = caCertSpinner.getSelectedItemPosition();
        // An installed certificate is stored as code 0 plus its alias, the form setupViews reads
        // back; position 5 with [A, B] stores alias B.
        if (caChoice >= CA_FIXED_CHOICES) {
            bundle.putInt("field_ca_cert_selection", 0);
            bundle.putStringArray("caCertificateAlias", new String[]{caCertificates.get(caChoice - CA_FIXED_CHOICES)});
        } else {
            bundle.putInt("field_ca_cert_selection", caChoice);
            // Code 0 means nothing chosen, 1 needs a saved network and 2 needs a domain; code 3
            // passes this check.
            if (caChoice == 0 || (caChoice == 1 && !saved) || (caChoice == 2 && domain.isEmpty())) {
                return false;
            }
        }
        // Only TLS requires a client certificate; any other method is accepted at this point.
        return eapMethod != EAP_TLS || clientChoice > 0;
    }
}
