/*
 * Parses the consumer-products reply, which arrives through onErrorResponse, into ConsumerDevice
 * profiles and merges each usable one into the charger, holder or pending-charger stores. For each
 * profile applyProductUpdate finds or creates the matching Device, copies over changed fields,
 * saves it and posts a ChargerStatusPair when its status moved, in one case after a UAM token
 * request for chargers whose code identify has a wildcard. Every serial seen goes into one set.
 * Afterwards, stored devices whose serial is absent are marked unregistered or deleted. The
 * changed field records whether the pending-charger store was touched, and if so one DeviceEvent
 * is posted at the end.
 */
package com.brarera.iqos.helpers.webservices.product;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.ConsumerDevice;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProductNameRequest;
import com.brarera.iqos.helpers.webservices.uam.autorization.UamRequestCallback;
import com.brarera.iqos.helpers.webservices.uam.autorization.UamTokenRequest;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;
import app.transport.bus.BusTransport;
import app.ui.flow.ChargerStatusPair;
import app.ui.flow.DeviceEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Synchronizes the stored device list with the consumer products returned by the back end.
 * It queues new devices and unregisters stored devices missing from the response.
 */
@Instrumented
public class ConsumerProductsCallback extends BaseCallback {
    public final static String TAG = "m";

    /**
     * Set only by saveDevice and unregisterDevice when the pending-charger store is written or
     * cleared. Once true it stays true for this instance. It is distinct from the local flag of
     * the same name in applyProductUpdate.
     */
    private boolean changed = false;
    /**
     * When true, unregistered chargers are also dropped from DeviceSupportRules; nothing in this
     * class sets it.
     */
    protected boolean notifyDetailScreen;

    /**
     * If the payload contains at least one device, I try to parse it to update my device store
     *
     * @param response   the response body string
     * @param statusCode the response status code
     */
    @Override
    public void onErrorResponse(String response, int statusCode) {
        // The base handling runs first; the body is then read as a product list whatever the
        // status code.
        super.onErrorResponse(response, statusCode);
        List<ConsumerDevice> profiles = parseProfiles(response);

        // Collects the serial of every profile that passes the filters, including those whose
        // device could not be found or created, so unregisterMissingDevices leaves those devices
        // alone.
        final Set<String> serialNumbers = Collections.synchronizedSet(new HashSet<String>());

        // Filter order matters: hasKnownDeviceType and isStatusEmpty dereference the serial and
        // the status that the earlier filters proved non-null.
        Stream.of(profiles)
                .filter(ConsumerProductsCallback::hasSerial)
                .filter(ConsumerProductsCallback::hasKnownDeviceType)
                .filter(ConsumerProductsCallback::hasStatus)
                .filterNot(ConsumerProductsCallback::isStatusEmpty)
                .forEach(profile -> applyProductUpdate(serialNumbers, profile));

        // Runs after all profiles are applied, so the set is complete. A payload that does not
        // start with "[" or "{" leaves the set empty, so every candidate device that
        // isNotOwnedByUser accepts gets unregistered.
        unregisterMissingDevices(serialNumbers);

        // One DeviceEvent for the whole batch, and only if pending chargers were saved or removed.
        if (changed)
            IQOSApplication.getInstance().getRxBus().post(new DeviceEvent());
    }

    /**
     * Carries the device and its prior status through the UAM token request. The serial given to
     * the base is the wildcard asset id. When the request ends in an error, the owner still posts
     * the status event with the status held here.
     */
    class ConsumerSyncAuthCallback extends UamRequestCallback {
        ConsumerProductsCallback owner;
        Device.DeviceStatus status;
        Device device;

        ConsumerSyncAuthCallback(ConsumerProductsCallback owner, String serialNumber, Device.DeviceStatus status, Device device) {
            super(serialNumber);
            this.owner = owner;
            this.status = status;
            this.device = device;
        }

        @Override
        public void onErrorResponse(String error, int code) {
            super.onErrorResponse(error, code);
            owner.postStatusEvent(status, device);
        }
    }

    /**
     * Builds a pending charger only for charger serials whose platform is not turned off in
     * ConfigManager; each listed platform reads its own flag, and any other charger type falls to
     * the P1 flag. Holders and disabled platforms give null. ARIANE is created only while
     * isArianeDevice() returns false.
     */
    private Device createChargerDevice(String serialNumber) {
        if (Device.DevicePlatform.getDeviceType(serialNumber).isCharger())
            if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P4){
                if (!ConfigManager.getInstance().isP4Disabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V40){
                if (!ConfigManager.getInstance().isP1v40Disabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V40M){
                if (!ConfigManager.getInstance().isP1v40mDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V41M){
                if (!ConfigManager.getInstance().isP1v41mDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V41J){
                if (!ConfigManager.getInstance().isP1v41jDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V41A){
                if (!ConfigManager.getInstance().isP1v41aDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V41P){
                if (!ConfigManager.getInstance().isP1v41pDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V40D){
                if (!ConfigManager.getInstance().isP1v40dDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V31){
                if (!ConfigManager.getInstance().isP1v31Disabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.P1V31M){
                if (!ConfigManager.getInstance().isP1v31mDisabled())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            } else if(Device.DevicePlatform.getDeviceType(serialNumber) == Device.DevicePlatform.ARIANE){
                if (!ConfigManager.getInstance().isArianeDevice())
                    return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
            }else if (!ConfigManager.getInstance().isP1Disabled())
                return new PendingChargerDevice(serialNumber, parseDeviceId(serialNumber));
        return null;
    }

    /**
     * Looks first in the main store for the serial's kind (charger storage or holder store), then
     * in the pending-charger queue. A new device is made only when the back end reports
     * REGISTERED.
     */
    private Device findOrCreateDevice(Device.DeviceStatus status, String serialNumber) {
        Device device;
        //Find the device in the charger or holder storage
        if(Device.DevicePlatform.getDeviceType(serialNumber).isCharger())
            device = ChargerDeviceStorage.getInstance().getDeviceBySerial(serialNumber);
        else
            device = HolderDeviceStore.getInstance().getBySerialNumber(serialNumber);
        //If there's not a stored device, it tries to find the device in the queue
        if (device == null) {
            device = PendingChargerStore.getInstance().getBySerialNumber(serialNumber);
            if (device == null && status == Device.DeviceStatus.REGISTERED) {
                // Any exception while building, such as one from parseDeviceId, leaves the device
                // null, and the profile is then skipped.
                try {
                    // Chargers become a PendingChargerDevice, or null, through
                    // createChargerDevice; every other type becomes a HolderDevice.
                    device = Device.DevicePlatform.getDeviceType(serialNumber).isCharger() ?
                            createChargerDevice(serialNumber)
                            : new HolderDevice(serialNumber, parseDeviceId(serialNumber));
                } catch (Exception ignored) {
                }
            }
        }
        return device;
    }

    /**
     * Reads the serial from index 14 to the end as a hexadecimal number; for example, a tail of
     * "1A2B" gives 6699. It throws for a serial of 14 characters or fewer, or for non-hex
     * characters in that tail.
     */
    private static long parseDeviceId(String serialNumber) {
        return Long.parseLong(serialNumber.substring(14), 16);
    }

    /**
     * The status passed is the one the device had before the change, paired with the device
     * itself, for listeners on the app's RxBus.
     */
    final void postStatusEvent(Device.DeviceStatus status, Device newDevice) {
        IQOSApplication.getInstance().getRxBus().post(new ChargerStatusPair(newDevice, status));
    }

    /**
     * Remove any device from storage if not in payload
     */
    private void unregisterMissingDevices(Set<String> serialNumbers) {
        // Logged-in chargers plus all holders form the candidates; the list returned by
        // getLoggedInDevices is extended in place.
        List<Device> allDevices = AppPreferences.getInstance().getLoggedInDevices();
        allDevices.addAll(HolderDeviceStore.getInstance().getAll());

        //Exclude any device that's present in the payload
        Stream.of(allDevices)
                .filterNot(device -> containsSerial(serialNumbers, device))
                .filter(ConsumerProductsCallback::isNotOwnedByUser)
                .forEach(this::unregisterDevice);
    }

    /**
     * Each kind is handled differently. Pending chargers are deleted along with their usage data.
     * Stored chargers and holders are kept but marked UNREGISTERED. Only pending chargers in
     * UNREGISTERING and holders post a status event; stored chargers post none.
     */
    private void unregisterDevice(Device device) {
        if (device instanceof PendingChargerDevice) {
            // The old status is read before it is overwritten, so the event carries UNREGISTERING.
            if (device.getStatus() == Device.DeviceStatus.UNREGISTERING) {
                Device.DeviceStatus status = device.getStatus();
                device.setStatus(Device.DeviceStatus.UNREGISTERED);
                postStatusEvent(status, device);
            }

            PendingChargerStore.getInstance().deleteBySerialNumber(device.getSerialNumber());
            DeviceUsageRepository.getInstance().removeBySerialNumber(device.getSerialNumber());
            // Makes onErrorResponse post the DeviceEvent.
            changed = true;
        } else if (device instanceof ChargerDevice) {
            ((ChargerDevice) device).setStatus(Device.DeviceStatus.UNREGISTERED);
            ChargerDeviceStorage.getInstance().setStatus((ChargerDevice) device);
            if (notifyDetailScreen){
                DeviceSupportRules.removeStoredDevice((ChargerDevice) device);
            }
        } else if (device instanceof HolderDevice) {
            device.setStatus(Device.DeviceStatus.UNREGISTERED);
            HolderDeviceStore.getInstance().updateStatus((HolderDevice) device);
            // The event names UNREGISTERING as the prior status, whatever status the holder had.
            postStatusEvent(Device.DeviceStatus.UNREGISTERING, device);
        }
    }

    private static boolean containsSerial(Set<String> serialNumbers, Device device) {
        return serialNumbers.contains(device.getSerialNumber());
    }

    /**
     * Devices the user went on with without registering are kept even when the back end does not
     * list them.
     */
    private static boolean isNotOwnedByUser(Device device) {
        return !UserSettings.getInstance().isProceededWithoutRegistration(device.getSerialNumber());
    }

    private static boolean hasSerial(ConsumerDevice profile){
        return profile.getSerialNumber() != null;
    }

    private static boolean hasKnownDeviceType(ConsumerDevice profile){
        return Device.DevicePlatform.getDeviceType(profile.getSerialNumber()) != Device.DevicePlatform.UNKNOWN;
    }

    private static boolean hasStatus(ConsumerDevice profile){
        return profile.getStatus() != null;
    }

    private static boolean isStatusEmpty(ConsumerDevice profile){
        return profile.getStatus().isEmpty();
    }

    /**
     * Applied to a stored charger's code identify to decide whether a UAM token request is sent.
     */
    private static boolean containsWildcard(String codeIdentify){
        return codeIdentify.contains("*");
    }

    /**
     * Requests a UAM token for the asset id; the callback posts the status event if the request
     * fails.
     */
    private void authorizeDevice(Device.DeviceStatus status, Device device, String assetId) {
        new UamTokenRequest(assetId, new ConsumerSyncAuthCallback(this, assetId, status, device))
                .execute();
    }

    private void onAuthorizationFailed(Device.DeviceStatus status, Device device){
        postStatusEvent(status, device);
    }

    /**
     * The serial is added to the set before any early return, so a profile whose device cannot be
     * resolved still counts as present.
     */
    private void applyProductUpdate(Set<String> serialNumbers, ConsumerDevice profile){
        String serialNumber = profile.getSerialNumber();

        serialNumbers.add(serialNumber);

        // The null check below covers a status string that maps to null; such a status neither
        // creates a device nor changes the stored status.
        Device.DeviceStatus status = Device.DeviceStatus.getStatus(profile.getStatus());

        Device device = findOrCreateDevice(status, serialNumber);

        if (device == null)
            return;

        // Kept to decide later whether a status event is due and to report the prior status in it.
        Device.DeviceStatus oldStatus = device.getStatus();

        // This local flag only decides whether the device is saved; it shadows the field of the
        // same name.
        boolean changed = !Objects.equals(device.isBle(), profile.isBle());
        if(changed){
            device.setBle(profile.isBle());
        }

        if(!Objects.equals(device.getCodeIdentify(), profile.getCodeIdentify())){
            // The code identify counts as changed only when the device accepts the new value.
            if(device.setCodeIdentifyIfValid(profile.getCodeIdentify())){
                changed = true;
            }
        }

        if (!Objects.equals(device.getProductId(), profile.getProductId())) {
            device.setProductId(profile.getProductId());
            changed = true;
        }

        if (!Objects.equals(device.getParentProductId(), profile.getParentProductId())) {
            device.setParentProductId(profile.getParentProductId());
            changed = true;
        }

        if (!Objects.equals(device.getParentCodeIdentify(), profile.getParentCodeIdentify())) {
            device.setParentCodeIdentify(profile.getParentCodeIdentify());
            changed = true;
        }

        // A missing name is replaced by the default from DeviceStrings without marking a change,
        // so that name is stored only if another field also changed.
        if (profile.getName() != null) {
            if (!Objects.equals(device.getName(), profile.getName())){
                device.setName(profile.getName());
                changed = true;
            }
        } else {
            device.setName(DeviceStrings.getDeviceName(device));
        }

        // A move from REGISTERING to REGISTERED first sends the charger's name to the back end,
        // before the new status is set.
        if (status != null && !Objects.equals(oldStatus, status)) {
            if (oldStatus == Device.DeviceStatus.REGISTERING && status == Device.DeviceStatus.REGISTERED) {
                submitRegistration(device);
                MessageLogger.WorkManagerLogger.INSTANCE.info("End registration process." +
                        " Device("+profile.getSerialNumber() +"\\"+profile.getCodeIdentify()+ ") is successfully registered.",
                        profile.getSerialNumber(), BusTransport.ChannelType.INTERNAL);
            }
            device.setStatus(status);
            changed = true;
        }

        // A null failure reason from the back end never clears a stored one.
        if (profile.getRegistrationFailureReason() != null &&
                !Objects.equals(device.getRegistrationFailureReason(), profile.getRegistrationFailureReason())) {
            device.setRegistrationFailureReason(profile.getRegistrationFailureReason());
            changed = true;
        }

        // The time is parsed as a date-time with no zone, so it is read in the default time zone.
        // A value that does not match the pattern raises a ParseException, which is ignored, and
        // the stored time stays.
        if (profile.getRegistrationTime() != null) {
            try {
                Date relatedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                        .parse(profile.getRegistrationTime());

                if (relatedDate != null && !Objects.equals(device.getRegistrationTime(), relatedDate.getTime())) {
                    device.setRegistrationTime(relatedDate.getTime());
                    changed = true;
                }
            } catch (ParseException ignored) {
            }
        }

        // Saved once, after all fields are merged.
        if (changed)
            saveDevice(device);

        // The event path runs when the status moved, including when the device had no status
        // before. With isYap2Enabled on and the new status REGISTERED, the stored charger copy's
        // code identify is used as the asset id if it contains a wildcard, and the token request
        // is sent. Otherwise, or when there is no stored copy, the event is posted at once.
        if (oldStatus == null || !oldStatus.equals(device.getStatus()))
            if (ConfigManager.getInstance().isYap2Enabled()) {
                if (status == Device.DeviceStatus.REGISTERED) {
                    Optional.ofNullable(ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber()))
                            .map(ChargerDevice::getCodeIdentify)
                            .filter(ConsumerProductsCallback::containsWildcard)
                            .ifPresentOrElse(assetId -> authorizeDevice(oldStatus, device, assetId),
                                    () -> onAuthorizationFailed(oldStatus, device));
                } else {
                    postStatusEvent(oldStatus, device);
                }
            } else {
                postStatusEvent(oldStatus, device);
            }
    }

    /**
     * The first character of the body picks the shape. "[" gives a list, and "{" gives a single
     * profile wrapped in a list. Anything else, including leading whitespace or an empty body,
     * gives an empty list.
     */
    private List<ConsumerDevice> parseProfiles(String payload) {
        if (payload.startsWith("["))
            return GsonInstrumentation.fromJson(new Gson(), payload, new TypeToken<List<ConsumerDevice>>() {
            }.getType());
        else if (payload.startsWith("{"))
            return Collections.singletonList(GsonInstrumentation.fromJson(new Gson(), payload, ConsumerDevice.class));
        return Collections.emptyList();
    }

    /**
     * The store is chosen by runtime type. Anything that is neither a ChargerDevice nor a
     * HolderDevice is cast to PendingChargerDevice, and saving it sets the field so a DeviceEvent
     * follows.
     */
    private void saveDevice(Device device) {
        if (device instanceof ChargerDevice) {
            ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm((ChargerDevice) device));
        } else if (device instanceof HolderDevice) {
            HolderDeviceStore.getInstance().save(new HolderDeviceRealm((HolderDevice) device));
        } else {
            PendingChargerStore.getInstance().save(new PendingChargerDeviceRealm((PendingChargerDevice) device));
            changed = true;
        }
    }

    /**
     * Only chargers send the name request. The name falls back to getDefaultChargerName when null
     * or empty, and the reply goes to a plain BaseCallback.
     */
    private void submitRegistration(Device device) {
        if (device instanceof ChargerDevice) {
            ChargerDevice charger = (ChargerDevice) device;
            String chargerName = charger.getName();
            if(chargerName == null || chargerName.isEmpty())
                chargerName = charger.getDefaultChargerName();
            new ConsumerProductNameRequest(charger.getCodeIdentify(), charger.getSerialNumber(), chargerName, new BaseCallback()).execute();
        }
    }
}
