/*
 * Renders the driver's logs for one selected date as an HTML page in a WebView, built by filling
 * placeholder markers in HTML templates read from the app's assets. The date comes from the
 * fragment arguments, and the logs come from the hosting DotDetailsActivity's map keyed by
 * yyyy-MM-dd strings. Each matching DayLog is validated and then turned into one log section by
 * getLogHTML, and the sections are joined into the outer dot.html template. getLogHTML fills the
 * header fields, draws each duty-status event as a pin on a 24-hour chart using the axis, offset
 * and connecting-line helpers, sums durations per status, and appends one section per DVIR. Text
 * taken from forms, events and DVIRs is HTML-encoded through escapeHtml before it is inserted.
 */
package com.caltafen.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.AbstractFragment;
import com.caltafen.Config;
import com.caltafen.R;
import com.caltafen.Units;
import com.caltafen.activity.DotDetailsActivity;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.Dvir;
import com.caltafen.db.Form;
import com.caltafen.db.StatusEvent;
import com.caltafen.db.TrailerDefect;
import com.caltafen.db.TrailerDvir;
import com.caltafen.db.VehicleDefect;
import com.caltafen.network.api.responses.Driver;
import com.caltafen.network.api.responses.Timezone;
import com.caltafen.utils.StatusUtils;
import com.caltafen.utils.Utils;
import com.caltafen.utils.hos.Hos;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DotDetailsFragment extends AbstractFragment {

    @BindView(R.id.dotWebView)
    WebView webView;

    /**
     * Argument key under which newInstance stores the selected date and retrieveDate reads it
     * back.
     */
    public static final String DATEKEY = "dateKey";

    private DateTime currentDate;
    /**
     * Taken from the hosting activity; keys are dates formatted as yyyy-MM-dd, each mapping to the
     * DayLogs rendered for that day.
     */
    private Map<String, List<DayLog>> logsMap;

    public static DotDetailsFragment newInstance(DateTime selectedDate) {
        Bundle args = new Bundle();
        // Joda DateTime is Serializable, so it can travel in the argument Bundle, which the
        // framework keeps when the fragment is recreated.
        args.putSerializable(DATEKEY, selectedDate);
        DotDetailsFragment fragment = new DotDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dot_details, container, false);
        ButterKnife.bind(this, view);
        // Wide viewport with overview mode makes the page open zoomed out to its full width, and
        // built-in zoom lets the user enlarge the chart.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        retrieveDate();
        // Without a date nothing is loaded and the WebView stays blank; the cast below throws
        // ClassCastException unless the host is a DotDetailsActivity.
        if (currentDate != null) {
            DotDetailsActivity activity = (DotDetailsActivity) getActivity();
            logsMap = activity.getLogsMap();
            showLogs();
        }
        return view;
    }

    private void retrieveDate() {
        if (getArguments() != null) {
            currentDate = (DateTime) getArguments().getSerializable(DATEKEY);
        }
    }

    private void showLogs() {
        String template = readFile("dot.html");
        StringBuilder builder  = new StringBuilder();
        // Formatted the same way as the keys of logsMap; a date with no entry yields the template
        // with an empty logs section.
        String dateKey = Utils.formatDate(currentDate, "yyyy-MM-dd");

        DayLog currentLog = DB.getCurrentLog();

        if(logsMap.containsKey(dateKey)) {
            for (DayLog dayLog : logsMap.get(dateKey)) {
                // Events are validated before each log is rendered; the flag tells validateEvents
                // whether this log equals the one DB reports as current.
                StatusUtils.getInstance().validateEvents(dayLog, dayLog.equals(currentLog));
                builder.append(getLogHTML(dayLog, true));
            }
        }

        // Only the first occurrence matters in practice, but replace substitutes every "{{ logs
        // }}" marker in the template.
        String html = template.replace("{{ logs }}", builder.toString());
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    /**
     * Builds the full HTML for one DayLog: header fields, chart pins, an event table, per-status
     * totals and one block per DVIR, all by string replacement on asset templates. When
     * showConnectingLines is true, a vertical line joins each chart segment to the next event's
     * row.
     */
    private String getLogHTML(DayLog log, boolean showConnectingLines) {
        String dotContainerContent      = readFile("dot-log-container.html");
        // The logo is referenced through the android_asset file URL so the WebView can load it
        // from the APK assets.
        String dotContainerContentRes   = dotContainerContent.replace("{{ logo_src }}", "file:///android_asset/big_logo.png");

        String dotContent               = readFile("dot-log.html");

        Driver driver = DB.getDriver(log.getDriverId());
        Form form = log.getForm();

        List<StatusEvent> mainStatusEvents = log.getDutyEvents();

        String logHtml          = dotContent.replace("{{ log.log.date|date(\"F d, Y\") }}", Utils.formatDate(log.getLogDate(), "MMMM dd, yyyy"));
        String distanceString   = "";
        String carrier          = "";

        String homeTerminalAddress  = "";
        String coDriver             = "";
        String trailers             = "";
        String vehicle              = "";
        String mainOfficeAddress    = "";
        String shippingDocs         = "";
        String driverName           = "";
        // Stays "UTC" when neither a zone short name nor a non-zero stored offset is available.
        String tz                   = "UTC";
        String statusEventsHtml     = "";
        String pinsHtml             = "";

        Hos hos = Hos.getByName(log.getHOS());

        // Left blank when the log's HOS name matches no Hos.
        String selectedCycleRuleName = (hos != null) ? hos.getRuleName() : "";

        String signatureImg = "";
        if (log.getSignature() != null && log.getSignature().length() > 0) {
            // The signature file name is appended to the signatures folder path and the whole path
            // is HTML-encoded, because it lands inside a quoted src attribute.
            signatureImg = "<img src=\"file://" + escapeHtml(Config.SIGNATURES_FOLDER_ABSOLUTE_PATH + log.getSignature()) + "\" style=\"width: 200px;\">";
        }

        int offDuty         = 0;
        int sleeperBed      = 0;
        // Every event's duration is added here regardless of status, so this value fills the
        // total-log-time label rather than a driving-only figure.
        int drivingDuration = 0;
        int onDuty          = 0;
        // Summed only from events whose status is D.
        int d               = 0;

        if (form != null) {
            coDriver = (form.getCoDriver() != null) ? escapeHtml(form.getCoDriver()) : "";
            vehicle = (form.getVehicle() != null) ? escapeHtml(form.getVehicle()) : "";
            trailers = (form.getTrailers() != null) ? escapeHtml(form.getTrailers()) : "";
            shippingDocs = (form.getShippingDocuments() != null) ? escapeHtml(form.getShippingDocuments()) : "";

            if (form.getDistance() != null && driver != null) {
                Units.UnitSystem unitSystem = driver.getCompany().getUnitSystem();
                // Requires the driver's company to be non-null. The stored distance is converted
                // into the company's unit system and printed with a fixed US locale, so digits do
                // not vary with the device language.
                distanceString =  String.format(Locale.US,"%d %s", Units.getForViewing(form.getDistance().intValue(), unitSystem), unitSystem.getUnit());
            }

            carrier = (form.getCarrier() != null) ? escapeHtml(form.getCarrier()) : "";
            homeTerminalAddress = (form.getHomeTerminalAddress() != null) ? escapeHtml(form.getHomeTerminalAddress()) : "";
        }

        if (driver != null) {
            mainOfficeAddress = (driver.getCompany().getMainOfficeAddress() != null) ? escapeHtml(driver.getCompany().getMainOfficeAddress()) : "";
            driverName = escapeHtml(driver.getName());
        }

        DateTimeZone   jodaTimeZone = null;
        if (DB.getTimezone(log.getTimezoneId()) != null) {
            jodaTimeZone = DB.getTimezone(log.getTimezoneId()).getJodaTimeZone();
        }

        // The zone short name is resolved at the log's date, so DST-aware names follow that day.
        // Otherwise a stored offset of -5 gives "UTC -5" and 3 gives "UTC +3"; an offset of 0
        // keeps "UTC".
        if (jodaTimeZone != null && log.getLogDate() != null && jodaTimeZone.getShortName(log.getLogDate().getMillis()) != null) {
            tz = jodaTimeZone.getShortName(log.getLogDate().getMillis());
        } else if (log.getTimezoneOffset() != 0) {
            String operator = (log.getTimezoneOffset() < 0) ? "" : "+";
            tz = String.format(Locale.US, "UTC %s%d", operator, log.getTimezoneOffset());
        }

        if (mainStatusEvents != null) {
            // One-based event counter: it marks the first event, serves as the row number, and
            // doubles as the list index of the next event.
            int dutyStatusCode = 1;

            int dayStart = 0;
            int dayEnd   = 0;

            for (StatusEvent event : mainStatusEvents) {
                // The chart's 24-hour window is fixed from the first event's start-of-day in that
                // DateTime's zone, in epoch seconds; later events reuse the same window.
                if (dutyStatusCode == 1) {
                    dayStart = (int) (event.getFrom().withTimeAtStartOfDay().getMillis() / 1000L);
                    dayEnd   = dayStart + (3600 * 24);
                }

                int dutyEventFrom         = (int) (event.getFrom().getMillis() / 1000L);
                int dutyEventTo           = (int) (event.getTo().getMillis() / 1000L);
                // Seconds map to chart minutes: an event from 06:00 to 08:30 gives startX 360 and
                // width 150 on a 1440-wide axis.
                String startXStr          = "" + calculateStartX(dutyEventFrom, dayStart, dayEnd);
                int width                 = calculateAreaX(dutyEventFrom, dutyEventTo, dayStart, dayEnd);
                String widthStr           = "" + width;
                String offsetYStr         = "" + calculateOffsetY(event.getDutyStatus());

                String connectingLineContent = "";

                if (showConnectingLines) {
                    // Skipped for the last event, since it has no following event to connect to.
                    if (mainStatusEvents.size() > dutyStatusCode) {
                        Config.DutyStatus currentEventStatus;
                        Config.DutyStatus nextEventStatus;

                        currentEventStatus  = event.getDutyStatus();
                        nextEventStatus     = mainStatusEvents.get(dutyStatusCode).getDutyStatus();
                        connectingLineContent = getConnectingLine(currentEventStatus, nextEventStatus, width);
                    }
                }

                String dotPinsContent     = readFile("dot-pins.html");
                String dotPinsContentRes  = dotPinsContent.replace("{{ pin.startX }}", startXStr)
                    .replace("{{ pin.width }}", widthStr)
                    .replace("{{ pin.offsetY }}", offsetYStr);

                if (event.getMovementMode() != Config.MovementMode.NONE) {
                    // Events with a movement mode are drawn with a dotted line
                    dotPinsContentRes = dotPinsContentRes.replace("horizontal-line", "horizontal-line-dotted");
                }

                // The connecting line is inserted after the dotted-style swap, so that text
                // substitution only touches the pin template's own markup.
                String dotPinsContentStringRes = dotPinsContentRes.replace("{{ pin.connectingLine }}", connectingLineContent);
                pinsHtml += dotPinsContentStringRes;

                String dotStatusEventsContent = readFile("dot-status-events.html");
                String timestampFrom = "";
                String duration = Utils.formatDuration(event.getDuration());
                String eventDutyStatus = "";

                if (event.getDutyStatus() != null) {
                    eventDutyStatus = event.getDutyStatus().getName();
                }

                // Personal conveyance and yard move are marked with a suffix after the status name
                // so they stand apart from ordinary entries of that status.
                if (event.getMovementMode() == Config.MovementMode.PERSONAl_CONVEYANCE) {
                    eventDutyStatus += " (PC)";
                } else if (event.getMovementMode() == Config.MovementMode.YARD_MOVE) {
                    eventDutyStatus += " (YM)";
                }

                String eventNotes = (event.getNotes() != null) ? escapeHtml(event.getNotes()) : "";

                String eventLocation = (event.getLocation() != null) ? escapeHtml(event.getLocation()) : "";

                if (event.getFrom() != null) {
                    timestampFrom = Utils.formatDate(event.getFrom(), "hh:mm a");
                }

                // Per-status totals; statuses other than ON, OFF, SB and D add only to the overall
                // total below.
                switch (event.getDutyStatus()){
                    case ON:
                        onDuty           += event.getDuration();
                        break;
                    case OFF:
                        offDuty          += event.getDuration();
                        break;
                    case SB:
                        sleeperBed       += event.getDuration();
                        break;
                    case D:
                        d           += event.getDuration();
                        break;
                    default:
                        break;
                }
                drivingDuration += event.getDuration();

                // The counter has not been incremented yet here, so the first event is numbered 1.
                String dotStatusEventsContentRes = dotStatusEventsContent.replace("{{ key+1 }}", "" + dutyStatusCode)
                        .replace("{{ event.status }}", eventDutyStatus)
                        .replace("{{ event.timestampFrom|date('h:i A') }}", timestampFrom)
                        .replace("{{ event.notes }}", eventNotes)
                        .replace("{{ event.location }}", eventLocation)
                        .replace("{{ event.duration|timeFormat }}", duration);
                statusEventsHtml += dotStatusEventsContentRes;

                dutyStatusCode++;
            }
        }

        // The filled log body replaces the single "{{ log }}" marker of the container. Totals are
        // shown with the short duration format, while table rows use the full one.
        dotContainerContentRes = dotContainerContentRes.replace("{{ log }}", logHtml.replace("{{ log.recap.cycle }}", selectedCycleRuleName)
                .replace("{{ log.log.driver.name }}", driverName)
                .replace("{{ log.log.coDriver }}", coDriver)
                .replace("{{ log.log.vehicle.plate }}", vehicle)
                .replace("{{ log.log.trailers }}", trailers)
                .replace("{{ log.log.shippingDocs }}", shippingDocs)
                .replace("{{ log.distance }}", distanceString)
                .replace("{{ log.signature }}", signatureImg)
                .replace("{{ log.carrier }}", carrier)
                .replace("{{ log.log.driver.company.mainOfficeAddress }}", mainOfficeAddress)
                .replace("{{ log.log.driver.homeTerminalAddress }}", homeTerminalAddress)
                .replace("{{ log.statusEvents }}", statusEventsHtml)
                .replace("{{ log.pins }}", pinsHtml)
                .replace("{{ log.timeLabels['ON']|timeFormat }}", Utils.formatDurationShort(onDuty))
                .replace("{{ log.timeLabels['OFF']|timeFormat }}", Utils.formatDurationShort(offDuty))
                .replace("{{ log.timeLabels['D']|timeFormat }}", Utils.formatDurationShort(d))
                .replace("{{ log.timeLabels['SB']|timeFormat }}", Utils.formatDurationShort(sleeperBed))
                .replace("{{ log.timeLabels | calculateTotalLogTime | timeFormat }}", Utils.formatDurationShort(drivingDuration))
                .replace("{{ CDT }}", tz));

        String dvirHtml = "";
        RealmList<Dvir> dvirs = log.getDvirs();

        if (dvirs != null) {
            for (Dvir dvir : dvirs) {
                String dvirHtmlContent              = readFile("dot-dvir.html");
                String dvirStatusHtmlContent        = readFile("dot-dvir-status.html");
                String dvirCarrier                  = "";
                String dvirLocation                 = "";
                // Default shown when the list is empty; if the list is non-empty but no defect has
                // an inspection, the cell ends up blank instead.
                String vehicleDefectsHtml           = "<span class=\"padding-left-5\">No Defects found</span>";
                String trailersWithDefects          = "";
                String signature                    = "";
                String vehiclePlate                 = "";
                String defectsCorrect               = "";
                String defectsNotCorrect            = "";

                if (dvir.getVehicleDefects().size() > 0) {
                    vehicleDefectsHtml = "";

                    for (VehicleDefect defect : dvir.getVehicleDefects()) {
                        if (defect.getVehicleInspection() != null) {
                            vehicleDefectsHtml += "<span class=\"padding-left-5 text-bold\">" + escapeHtml(defect.getVehicleInspection().getName()) + "</span>";
                            if (defect.getComment() != null) {
                                vehicleDefectsHtml += " " + escapeHtml(defect.getComment());
                            }
                            vehicleDefectsHtml += "<br />";
                        }
                    }
                }

                List<TrailerDvir> trailerDvirs = dvir.getTrailersDvir();
                if (trailerDvirs.size() > 0) {
                    // Read once and reused for every trailer, since each replace call returns a
                    // new string and leaves the template untouched.
                    String trailerContent = readFile("dot-dvir-trailer.html");

                    for (TrailerDvir trailerDvir : trailerDvirs) {
                        String trailerNumber = (trailerDvir.getPlate() != null) ? escapeHtml(trailerDvir.getPlate()) : "";

                        String trailerDefectsHtml = "";
                        List<TrailerDefect> trailerDefects = trailerDvir.getDefects();

                        if (trailerDefects.size() > 0) {
                            for (TrailerDefect defect : trailerDefects) {
                                if (defect.getTrailerInspection() != null) {
                                    trailerDefectsHtml += "<span class=\"padding-left-5 text-bold\">" + escapeHtml(defect.getTrailerInspection().getName()) + "</span>";

                                    if (defect.getComment() != null) {
                                        trailerDefectsHtml += " " + escapeHtml(defect.getComment());
                                    }
                                    trailerDefectsHtml += "<br />";
                                }
                            }
                        } else {
                            trailerDefectsHtml = "<span class=\"padding-left-5\">No Defects found</span>";
                        }

                        String trailerContentRes = trailerContent.replace("{{ log.trailers }}", trailerNumber)
                                .replace("{{ trailerDefects }}", trailerDefectsHtml);
                        trailersWithDefects += trailerContentRes;
                    }
                }

                // NOFAILURES removes the status block entirely. TOBECORRECTED checks the "not
                // corrected" box, SOLVED checks the "corrected" box, and any other place leaves
                // both unchecked.
                switch (dvir.getCurrentPlace()) {
                    case NOFAILURES:
                        dvirStatusHtmlContent = "";
                        break;

                    case TOBECORRECTED:
                        defectsCorrect      = "";
                        defectsNotCorrect   = "checked=\"checked\"";
                        break;

                    case SOLVED:
                        defectsCorrect      = "checked=\"checked\"";
                        defectsNotCorrect   = "";
                        break;

                    default:
                        break;
                }

                Timezone timezone = DB.getTimezone(dvir.getTimezoneId());
                if (timezone != null) {
                    timezone.getName();
                }

                dvirCarrier = (dvir.getCarrier() != null) ? escapeHtml(dvir.getCarrier()) : "";
                dvirLocation = (dvir.getLocation() != null) ? escapeHtml(dvir.getLocation()) : "";

                if (dvir.getVehicle() != null && dvir.getVehicle().getPlate() != null) {
                    vehiclePlate = escapeHtml(dvir.getVehicle().getPlate());
                }

                if (dvir.getSignature() != null && dvir.getSignature().length() > 0) {
                    signature = "<img src=\"file://" + escapeHtml(Config.SIGNATURES_FOLDER_ABSOLUTE_PATH + dvir.getSignature()) + "\" style=\"width: 200px;\">";
                }

                dvirStatusHtmlContent = dvirStatusHtmlContent.replace("{{ defectsCorrected }}", defectsCorrect)
                        .replace("{{ defectsNotCorrected }}", defectsNotCorrect);

                // The DVIR date shown is the log's date. Markers with no value are replaced by
                // empty strings so no raw template text reaches the page.
                dvirHtmlContent = dvirHtmlContent.replace("{{ log.driver.name }}", driverName)
                        .replace("{{ dvir.timestamp|date(\"F d, Y\") }}", Utils.formatDate(log.getLogDate(), "MMMM dd, yyyy"))
                        .replace("{{ dvir.timestamp|date(\"H:i A\") }}", "")
                        .replace("{{ dvir.carrier }}", dvirCarrier)
                        .replace("{{ dvir.timezone.name }}", "")
                        .replace("{{ dvir.location }}", dvirLocation)
                        .replace("{{ dvir.vehicle.id }}", vehiclePlate)
                        .replace("{{ vehicleDefects }}", vehicleDefectsHtml)
                        .replace("{{ trailersWithDefects }}", trailersWithDefects)
                        .replace("{{ dvir.signature }}", signature)
                        .replace("{{ dvir.timestamp|date(\"m/d/Y\") }}", "")
                        .replace("{{ dvir.status }}", dvirStatusHtmlContent);

                dvirHtml += dvirHtmlContent;
            }
        }

        // DVIR blocks go into the container after the log body, so they follow the chart and the
        // events.
        return dotContainerContentRes.replace("{{ dvirs }}", dvirHtml);
    }


    /**
     * Null passes through unchanged; otherwise TextUtils.htmlEncode escapes the HTML special
     * characters, including both quote types, so values are safe inside attributes.
     */
    private static String escapeHtml(String text) {
        return (text == null) ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Reads a whole asset as a string decoded with the platform default charset. On IOException
     * the error is logged and "" is returned, so the caller's replacements produce empty output
     * instead of failing. Requires the fragment to be attached for getContext.
     */
    private String readFile(String filename) {
        String content = "";
        try {
            InputStream is = getContext().getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            content = new String(buffer);
        } catch (IOException ex) {
            Log.i(getClass().getSimpleName(), "DOT Details IOException: " + ex.toString());
        }
        return content;
    }

    /**
     * Vertical line at horizontal position x, the segment width, between two status rows. For
     * example, ids 1 to 3 give y1 = 25+5-10 = 20 and y2 = 125-5+10 = 130. Going from id 3 to 1
     * gives y1 = 130 and y2 = 20, with no extension.
     */
    private String getConnectingLine(Config.DutyStatus eventStatus, Config.DutyStatus nextEventStatus, int x) {

        int y1 = (calculateOffsetY(eventStatus) + 5);
        int y2 = (calculateOffsetY(nextEventStatus) - 5);

        if (nextEventStatus.getId() > eventStatus.getId()) {
            y1 -= 10;
            y2 += 10;
        }

        return "<line stroke-width=\"2\" x1=\"" + x + "\" x2=\"" + x + "\" y1=\"" + y1 + "\" y2=\"" + y2 + "\">";
    }

    private int calculateStartX(int start, int dayStart, int dayEnd) {
        return mapAxisX(start, dayStart, dayEnd);
    }

    private int calculateEndX(int end, int dayStart, int dayEnd) {
        return mapAxisX(end, dayStart, dayEnd);
    }

    /**
     * Width is endX minus startX; an event running past dayEnd is capped at 1440, so its bar stops
     * at the chart edge.
     */
    private int calculateAreaX(int start, int end, int dayStart, int dayEnd) {
        return calculateEndX(end, dayStart, dayEnd) - calculateStartX(start, dayStart, dayEnd);
    }

    /**
     * Each status id gets its own 50-unit row with the line centred in it: id 1 at 25, id 2 at 75,
     * id 3 at 125.
     */
    private int calculateOffsetY(Config.DutyStatus status) {
        return (status.getId() - 1) * 50 + 25;
    }

    /**
     * Scales epoch seconds inside [dayStart, dayEnd] to 0–1440. The float divisor keeps 1440/86400
     * from truncating to zero, so 21600 s after dayStart maps to 360. Only the upper bound is
     * clamped.
     */
    private int mapAxisX(int xValue, int dayStart, int dayEnd) {
        final int X_MAX = 86400 / 60; // chart width: one unit per minute of the day
        float dayStartF = dayStart;

        int x  = (int) (X_MAX / (dayEnd - dayStartF) * (xValue - dayStartF));

        return (x > X_MAX) ? X_MAX : x;
    }
}
