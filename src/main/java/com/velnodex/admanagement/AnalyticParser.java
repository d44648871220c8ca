/*
 * Turns a VMAP document held as bytes into an AnalyticPayload, using a DOM parser set up so that
 * entities are not expanded and external DTDs and entities are not loaded. Each AdBreak element is
 * parsed in document order into an AdBreak with its adverts, then filed into the linear,
 * non-linear or display list by its break type; breaks that fail their checks are dropped. Parsing
 * is stateful: the current break id and media id sit in fields, set as each break and ad is
 * entered, and are stamped onto every tracking report and parsing error created beneath them.
 * Problems go into the broker's parsing errors list rather than being thrown.
 */
package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.internal.AnalyticPayload;
import com.velnodex.admanagement.util.ConversionUtils;
import com.velnodex.admanagement.util.YoLog;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parses an analytics document (VMAP 1.0 with inline VAST) into an {@link AnalyticPayload}: its ad
 * breaks with their adverts, creatives, icons, companions, verifications and tracking, ready for
 * the session ({@link AdBreak#postParse}). The stream details come from the VMAP extension
 * {@code <Stream id duration urlDomain urlSuffix pdtstart pdtend pdtinitial earlyReturn/>}.
 * Faults are added to the session's parsing errors.
 */
public final class AnalyticParser
{
    /**
     * The parsed data of one VAST Ad (and of one of its verifications) an {@link Advert} is built from.
     */
    public static class AdvertData
    {
        public String mId;
        public List<VASTProperty> mProperties;
        public LinearCreative mLinearCreative;
        public NonLinearAds mNonLinearAds;
        public CompanionAds mCompanionAds;
        public TrackingReport mImpressions;
        public TrackingReport mErrors;
        public Map<String, TrackingReport> mViewableImpressions;
        public List<AdVerification> mAdVerifications;
        public int mSequence;
        public String mAdType;
        public boolean mNonLinear;
        public boolean mFiller;
        public AdvertWrapper mTopLevelWrapper;
        public XmlNode mExtensions;

        /**
         * These four fields are filled only on the AdvertData built per Verification element; for
         * a real advert they stay null.
         */
        public String mVerificationVendor;
        public List<VASTProperty> mVerificationResources;
        public Map<String, TrackingReport> mVerificationEvents;
        public String mVerificationParameters;
    }

    /**
     * The parsed data of one VAST Creative a creative object is built from.
     */
    public static class CreativeData
    {
        public String mAdvertId;
        public String mId;
        public List<VASTProperty> mUniversalAdIds = new ArrayList<>();
        public int mSequence;
        public VASTProperty mAdParameters;
        public XmlNode mExtensions;
        public String mDuration;
        public Map<String, TrackingReport> mTrackingMap;
        public List<IndustryIcon> mIcons;
        public String mCurrentAssetUri;
        public String mSkipOffset;
        public List<VASTProperty> mProperties;
        public String mAltText;
        public XmlNode mCompanionExtensions;
    }

    private final AnalyticBroker mBroker;
    private final boolean mNormaliseStart;
    /**
     * Current AdBreak's breakId, overwritten by parseAdBreak before anything under the break is
     * parsed; error and trackingMap read it, so reports and errors carry the break they came from.
     */
    private String mBreakId = "";
    /**
     * Media id of the ad being parsed, set at the start of parseAd and read by trackingMap callers
     * and report; it must be set before that ad's creatives, verifications and impressions are
     * parsed.
     */
    private String mMediaId = "";

    private AnalyticParser(AnalyticBroker broker, boolean normaliseStart)
    {
        mBroker = broker;
        mNormaliseStart = normaliseStart;
    }

    /**
     * Parses the document; linear break starts are normalised against the session's breaks.
     *
     * @return the payload, or null when the data is no well-formed VMAP document
     */
    @Nullable
    public static AnalyticPayload parse(@NonNull byte[] data, @NonNull AnalyticBroker broker)
    {
        // Defaults to normalising linear break starts.
        return parse(data, true, broker);
    }

    /**
     * @param normaliseStart whether linear break starts are normalised against the session's
     *                       breaks (not for breaks that must match placeholders by start)
     */
    @Nullable
    public static AnalyticPayload parse(@NonNull byte[] data, boolean normaliseStart, @NonNull AnalyticBroker broker)
    {
        Document document;
        try
        {
            // Namespace awareness makes getLocalName return the bare element name, which name()
            // relies on to match VMAP and VAST tags whatever their prefix.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Each feature is set only if the platform parser accepts it, since parsers differ in
            // which features they know.
            setFeatureIfSupported(factory, javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            // Any external entity that still gets resolved is answered with an empty stream, so
            // nothing outside the byte array is read.
            builder.setEntityResolver(new EntityResolver()
            {
                @Override
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    return new InputSource(new StringReader(""));
                }
            });
            // Faults are reported as parsing errors, not printed.
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            document = builder.parse(new ByteArrayInputStream(data));
        }
        catch (Exception e)
        {
            YoLog.e(Constant.getLogTag(), "Analytic data is not well-formed: " + e.getMessage());
            // The error carries a null break id because no break has been reached yet.
            broker.getParsingErrorsList().add(new ParsingErrors.Error(null, ParsingErrors.BAD_XML));
            return null;
        }
        Element root = document.getDocumentElement();
        // The root's local name must be VMAP; any other root yields NO_VMAP and no payload.
        if (!"VMAP".equals(name(root)))
        {
            broker.getParsingErrorsList().add(new ParsingErrors.Error(null, ParsingErrors.NO_VMAP));
            return null;
        }
        // A fresh instance per document keeps the break and media id fields from carrying over
        // between parses.
        return new AnalyticParser(broker, normaliseStart).parseVmap(root, data);
    }

    /**
     * Unsupported features throw ParserConfigurationException, which is swallowed so the remaining
     * settings still apply.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value)
    {
        try
        {
            factory.setFeature(feature, value);
        }
        catch (javax.xml.parsers.ParserConfigurationException ignored)
        {
        }
    }

    private AnalyticPayload parseVmap(Element root, byte[] data)
    {
        AnalyticPayload payload = new AnalyticPayload(data);
        // Only the first Extensions child of the root is read, and the Stream element may sit at
        // any depth inside it.
        Element extensions = child(root, "Extensions");
        Element stream = extensions == null ? null : descendant(extensions, "Stream");
        if (stream != null)
        {
            // getAttribute returns an empty string for an absent attribute, so missing stream
            // fields arrive as empty strings rather than null.
            payload.mSessionIdentifier = stream.getAttribute("id");
            payload.mHostNode = stream.getAttribute("urlDomain");
            payload.mHostSuffix = stream.getAttribute("urlSuffix");
            // An unparseable duration becomes -1 through the fallback argument.
            payload.mStreamDuration = ConversionUtils.timeStringtoMillis(stream.getAttribute("duration"), -1);
            payload.mPdtStart = parseDate(stream.getAttribute("pdtstart"));
            payload.mPdtEnd = parseDate(stream.getAttribute("pdtend"));
            payload.mPdtInitial = parseDate(stream.getAttribute("pdtinitial"));
            Long earlyReturn = ConversionUtils.toLong(stream.getAttribute("earlyReturn"));
            // A missing or non-numeric earlyReturn becomes 0.
            payload.mEarlyReturn = earlyReturn == null ? 0 : earlyReturn;
        }
        for (Element breakElement : children(root, "AdBreak"))
        {
            AdBreak adBreak = parseAdBreak(breakElement);
            if (adBreak == null)
                continue;
            // LINEAR, and any type not listed, go to the linear list.
            switch (adBreak.getAdBreakType())
            {
                case NONLINEAR:
                    payload.mNonLinearAdBreaks.add(adBreak);
                    break;
                case DISPLAY:
                    payload.mDisplayAdBreaks.add(adBreak);
                    break;
                default:
                    payload.mLinearAdBreaks.add(adBreak);
            }
        }
        return payload;
    }

    @Nullable
    private AdBreak parseAdBreak(Element element)
    {
        // Set first so every error and tracking report created below is tagged with this break.
        mBreakId = element.getAttribute("breakId");
        String offset = element.getAttribute("timeOffset");
        AdBreak.BreakType type = breakType(element.getAttribute("breakType"));
        String position = null;
        long start;
        // The literal offsets map to fixed starts: "start" is a preroll at 0, "end" is a postroll
        // at -1; anything else must convert to a non-negative time or the break is reported and
        // dropped.
        if ("start".equalsIgnoreCase(offset))
        {
            start = 0;
            position = "preroll";
        }
        else if ("end".equalsIgnoreCase(offset))
        {
            start = -1;
            position = "postroll";
        }
        else
        {
            start = ConversionUtils.timeStringtoMillis(offset);
            if (start < 0)
            {
                error(ParsingErrors.INVALID_START_TIME);
                return null;
            }
        }
        // Explicit positions are only preroll or postroll; other breaks get theirs from this call
        // using start and type.
        position = AdBreak.normalisePosition(position, start, type);
        // Only linear breaks with a real start are normalised, so postrolls at -1 and non-linear
        // or display breaks keep their start as parsed.
        if (mNormaliseStart && type == AdBreak.BreakType.LINEAR && start >= 0)
            start = mBroker.normaliseAdBreakStart(start, position);

        // Break-level tracking has no media id, hence the empty string.
        Map<String, TrackingReport> tracking = trackingMap(child(element, "TrackingEvents"), "");
        XmlNode extensions = toXmlNode(child(element, "Extensions"));
        Element source = child(element, "AdSource");
        // The AdTagURI is optional; when present its trimmed text is passed to the longer AdBreak
        // constructor.
        Element adTag = source == null ? null : child(source, "AdTagURI");

        List<Advert> adverts = new ArrayList<>();
        Element vastData = source == null ? null : child(source, "VASTAdData");
        Element vast = vastData == null ? null : child(vastData, "VAST");
        if (vast != null)
        {
            // Ads that parseAd rejects (neither InLine nor Wrapper) are skipped, so the break may
            // end up with fewer adverts than Ad elements.
            for (Element ad : children(vast, "Ad"))
            {
                Advert advert = parseAd(ad, type);
                if (advert != null)
                    adverts.add(advert);
            }
        }
        // The break duration is the sum of its adverts' durations, e.g. adverts of 15000 and 30000
        // give 45000.
        int duration = 0;
        for (Advert advert : adverts)
            duration += advert.getDuration();

        AdBreak adBreak = adTag != null
                ? new AdBreak(start, duration, position, tracking, type, mBreakId, extensions, adTag.getTextContent().trim())
                : new AdBreak(start, duration, position, tracking, type, mBreakId, extensions);
        // Adverts are attached before isValid is asked, so the check can take them into account.
        adBreak.setAdverts(adverts);
        if (!adBreak.isValid())
        {
            error(ParsingErrors.EMPTY_ADBREAK);
            return null;
        }
        // postParse runs only for breaks that passed the check, after their adverts are set.
        adBreak.postParse(mBroker);
        return adBreak;
    }

    @Nullable
    private Advert parseAd(Element ad, AdBreak.BreakType breakType)
    {
        AdvertData data = new AdvertData();
        data.mId = ad.getAttribute("id");
        // The media id is the part after the single "_YO_" separator: "abc_YO_123" gives "123",
        // while "abc" or "a_YO_b_YO_c" split into 1 or 3 parts and give an empty id.
        String[] ids = data.mId.split("_YO_");
        mMediaId = ids.length == 2 ? ids[1] : "";
        // An empty media id is reported only for linear breaks, and parsing of the ad carries on.
        if (mMediaId.isEmpty() && breakType == AdBreak.BreakType.LINEAR)
            error(ParsingErrors.INVALID_MEDIAID);
        Integer sequence = ConversionUtils.toInteger(ad.getAttribute("sequence"));
        data.mSequence = sequence == null ? 0 : sequence;
        data.mAdType = ad.getAttribute("adType");

        Element inline = child(ad, "InLine");
        Element wrapper = child(ad, "Wrapper");
        // InLine wins over Wrapper when both are present; with neither the ad is dropped.
        Element body = inline != null ? inline : wrapper;
        if (body == null)
            return null;
        // The wrapper record is kept whenever a Wrapper child exists, even if InLine supplied the
        // body, with an empty AdSystem text when that element is absent.
        if (wrapper != null)
        {
            Element adSystem = child(wrapper, "AdSystem");
            data.mTopLevelWrapper = new AdvertWrapper(data.mId, "", adSystem == null ? "" : adSystem.getTextContent().trim());
        }

        data.mProperties = new ArrayList<>();
        // Only the first element of each listed name becomes a property, in this fixed order
        // rather than document order.
        for (String property : new String[]{"AdSystem", "AdTitle", "Description", "Advertiser", "Pricing", "Survey", "Category", "AdServingId"})
        {
            Element element = child(body, property);
            if (element != null)
                data.mProperties.add(property(element));
        }
        // Impressions and errors are null when no element has non-blank text.
        data.mImpressions = report("impression", children(body, "Impression"));
        data.mErrors = report("error", children(body, "Error"));
        Element viewable = child(body, "ViewableImpression");
        if (viewable != null)
        {
            data.mViewableImpressions = new HashMap<>();
            // Only the viewability keys that have at least one url get an entry.
            for (String key : new String[]{"Viewable", "NotViewable", "ViewUndetermined"})
            {
                TrackingReport report = report(key, children(viewable, key));
                if (report != null)
                    data.mViewableImpressions.put(key, report);
            }
        }
        data.mAdVerifications = verifications(body);
        data.mExtensions = toXmlNode(child(body, "Extensions"));
        // Extensions is read twice: once kept whole as a node tree, once scanned for a filler
        // marker.
        data.mFiller = isFiller(child(body, "Extensions"));

        Element creatives = child(body, "Creatives");
        List<NonLinearCreative> nonLinears = new ArrayList<>();
        Map<String, TrackingReport> nonLinearTracking = null;
        List<CompanionCreative> companions = new ArrayList<>();
        String companionsRequired = null;
        for (Element creative : creatives == null ? Collections.<Element>emptyList() : children(creatives, "Creative"))
        {
            Element linear = child(creative, "Linear");
            Element nonLinearAds = child(creative, "NonLinearAds");
            Element companionAds = child(creative, "CompanionAds");
            // Only the first Linear across all creatives is kept; later ones are ignored.
            if (linear != null && data.mLinearCreative == null)
                data.mLinearCreative = linearCreative(creative, linear, data.mId);
            if (nonLinearAds != null)
            {
                // Each NonLinearAds block replaces nonLinearTracking, so its non-linears share
                // that map and the NonLinearAds container built later gets the map of the last
                // block seen.
                nonLinearTracking = trackingMap(child(nonLinearAds, "TrackingEvents"), mMediaId);
                for (Element nonLinear : children(nonLinearAds, "NonLinear"))
                {
                    // Every NonLinear gets its own CreativeData, built from the enclosing
                    // Creative, with the NonLinear's attributes as properties.
                    CreativeData creativeData = creativeData(creative, data.mId);
                    creativeData.mProperties = attributes(nonLinear);
                    NonLinearCreative nonLinearCreative = new NonLinearCreative(creativeData,
                            clicks(nonLinear, "NonLinearClickThrough", "NonLinearClickTracking", null),
                            resources(nonLinear), mBroker);
                    nonLinearCreative.setTrackingReports(nonLinearTracking);
                    nonLinears.add(nonLinearCreative);
                }
            }
            if (companionAds != null)
            {
                // The required attribute is null when absent, not empty; as with tracking, the
                // last CompanionAds block's value is kept.
                companionsRequired = companionAds.hasAttribute("required") ? companionAds.getAttribute("required") : null;
                for (Element companion : children(companionAds, "Companion"))
                {
                    CreativeData creativeData = creativeData(creative, data.mId);
                    creativeData.mProperties = attributes(companion);
                    Element altText = child(companion, "AltText");
                    creativeData.mAltText = altText == null ? null : altText.getTextContent().trim();
                    creativeData.mCompanionExtensions = toXmlNode(child(companion, "CreativeExtensions"));
                    companions.add(new CompanionCreative(creativeData,
                            clicks(companion, "CompanionClickThrough", "CompanionClickTracking", null),
                            resources(companion), trackingMap(child(companion, "TrackingEvents"), mMediaId), mBroker));
                }
            }
        }
        // A linear-break ad with neither a linear nor a non-linear creative is reported but still
        // returned.
        if (breakType == AdBreak.BreakType.LINEAR && data.mLinearCreative == null && nonLinears.isEmpty())
            error(ParsingErrors.MISSING_LINEARCREATIVE);
        if (!nonLinears.isEmpty())
            data.mNonLinearAds = new NonLinearAds(nonLinearTracking, nonLinears);
        if (!companions.isEmpty())
            data.mCompanionAds = new CompanionAds(companionsRequired, companions);
        // The advert counts as non-linear only when it has non-linear creatives and no linear one.
        data.mNonLinear = data.mLinearCreative == null && !nonLinears.isEmpty();
        return new Advert(data);
    }

    private LinearCreative linearCreative(Element creative, Element linear, String advertId)
    {
        CreativeData data = creativeData(creative, advertId);
        Element duration = child(linear, "Duration");
        // A missing Duration becomes an empty string, which is then reported if it does not
        // convert to a non-negative time; the creative is built regardless.
        data.mDuration = duration == null ? "" : duration.getTextContent().trim();
        if (ConversionUtils.timeStringtoMillis(data.mDuration) < 0)
            error(ParsingErrors.INVALID_DURATION);
        // The skip offset is null rather than empty when the attribute is absent.
        data.mSkipOffset = linear.hasAttribute("skipoffset") ? linear.getAttribute("skipoffset") : null;
        data.mTrackingMap = trackingMap(child(linear, "TrackingEvents"), mMediaId);
        Element adParameters = child(linear, "AdParameters");
        if (adParameters != null)
            data.mAdParameters = property(adParameters);
        Element mediaFiles = child(linear, "MediaFiles");
        InteractiveCreative interactive = null;
        if (mediaFiles != null)
        {
            Element mediaFile = child(mediaFiles, "MediaFile");
            // Only the first MediaFile is used as the asset uri.
            data.mCurrentAssetUri = mediaFile == null ? "" : mediaFile.getTextContent().trim();
            Element interactiveFile = child(mediaFiles, "InteractiveCreativeFile");
            // The interactive creative receives the interactiveStart report from this creative's
            // tracking map, null when that event is not listed.
            if (interactiveFile != null)
                interactive = new InteractiveCreative(interactiveFile.getTextContent().trim(), attributes(interactiveFile), mBroker,
                        data.mTrackingMap.get("interactiveStart"));
        }
        data.mIcons = new ArrayList<>();
        Element icons = child(linear, "Icons");
        for (Element icon : icons == null ? Collections.<Element>emptyList() : children(icons, "Icon"))
        {
            Element iconClicks = child(icon, "IconClicks");
            List<IconClickFallbackImage> fallbackImages = new ArrayList<>();
            Element fallbacks = iconClicks == null ? null : child(iconClicks, "IconClickFallbackImages");
            for (Element image : fallbacks == null ? Collections.<Element>emptyList() : children(fallbacks, "IconClickFallbackImage"))
            {
                Element altText = child(image, "AltText");
                List<Resource> imageResources = resources(image);
                // Each fallback image keeps only its first resource, or null when it has none.
                fallbackImages.add(new IconClickFallbackImage(attributes(image), altText == null ? null : altText.getTextContent().trim(),
                        imageResources.isEmpty() ? null : imageResources.get(0)));
            }
            // Icons without IconClicks get null clicks rather than an empty VideoClicks.
            VideoClicks clicks = iconClicks == null ? null : clicks(iconClicks, "IconClickThrough", "IconClickTracking", null);
            data.mIcons.add(new IndustryIcon(attributes(icon), resources(icon), clicks, fallbackImages, mBroker));
        }
        return new LinearCreative(data, clicks(linear, "ClickThrough", "ClickTracking", "CustomClick"), interactive, mBroker);
    }

    private CreativeData creativeData(Element creative, String advertId)
    {
        CreativeData data = new CreativeData();
        data.mAdvertId = advertId;
        data.mId = creative.getAttribute("id");
        Integer sequence = ConversionUtils.toInteger(creative.getAttribute("sequence"));
        // A missing or non-numeric sequence becomes 0.
        data.mSequence = sequence == null ? 0 : sequence;
        for (Element universalAdId : children(creative, "UniversalAdId"))
            data.mUniversalAdIds.add(property(universalAdId));
        data.mExtensions = toXmlNode(child(creative, "CreativeExtensions"));
        return data;
    }

    private List<AdVerification> verifications(Element body)
    {
        List<AdVerification> result = new ArrayList<>();
        Element verifications = child(body, "AdVerifications");
        // AdVerifications is looked for as a direct child of the ad body first, then at any depth
        // under its Extensions.
        if (verifications == null)
        {
            Element extensions = child(body, "Extensions");
            verifications = extensions == null ? null : descendant(extensions, "AdVerifications");
        }
        for (Element verification : verifications == null ? Collections.<Element>emptyList() : children(verifications, "Verification"))
        {
            // An AdvertData is reused as the carrier for a single verification; only its
            // verification fields are filled.
            AdvertData data = new AdvertData();
            data.mVerificationVendor = verification.getAttribute("vendor");
            data.mVerificationResources = new ArrayList<>();
            for (Element resource : children(verification, "JavaScriptResource"))
                data.mVerificationResources.add(property(resource));
            data.mVerificationEvents = trackingMap(child(verification, "TrackingEvents"), mMediaId);
            Element parameters = child(verification, "VerificationParameters");
            data.mVerificationParameters = parameters == null ? null : parameters.getTextContent().trim();
            result.add(new AdVerification(data));
        }
        return result;
    }

    private static boolean isFiller(@Nullable Element extensions)
    {
        if (extensions == null)
            return false;
        // One Extension whose type is "filler", in any case, marks the whole ad as filler.
        for (Element extension : children(extensions, "Extension"))
            if ("filler".equalsIgnoreCase(extension.getAttribute("type")))
                return true;
        return false;
    }

    private VideoClicks clicks(Element parent, String throughName, String trackingName, @Nullable String customName)
    {
        Element videoClicks = child(parent, "VideoClicks");
        // Linear clicks sit inside a VideoClicks element, while non-linear, companion and icon
        // clicks are direct children, so the parent itself is searched when VideoClicks is absent.
        Element clicks = videoClicks != null ? videoClicks : parent;
        Element through = child(clicks, throughName);
        List<String> tracking = texts(children(clicks, trackingName));
        // Custom clicks are collected only when a name is given; otherwise the list is null rather
        // than empty.
        List<String> custom = customName == null ? null : texts(children(clicks, customName));
        // A missing click-through becomes an empty string.
        return new VideoClicks(through == null ? "" : through.getTextContent().trim(), tracking, custom);
    }

    private static List<Resource> resources(Element parent)
    {
        // Resources are grouped by kind (static, then iframe, then HTML), not kept in document
        // order.
        List<Resource> resources = new ArrayList<>();
        for (Element element : children(parent, "StaticResource"))
            resources.add(new Resource(element.getTextContent().trim(), element.getAttribute("creativeType")));
        for (Element element : children(parent, "IFrameResource"))
            resources.add(new Resource(element.getTextContent().trim()));
        for (Element element : children(parent, "HTMLResource"))
            resources.add(new Resource(element.getTextContent().trim(), "true".equalsIgnoreCase(element.getAttribute("xmlEncoded"))));
        return resources;
    }

    /**
     * The Tracking urls of a TrackingEvents element by event name (progress events keyed with their
     * offset, e.g. "progress-00:00:05").
     */
    private Map<String, TrackingReport> trackingMap(@Nullable Element trackingEvents, String mediaId)
    {
        // LinkedHashMap keeps events in the order they first appear.
        Map<String, TrackingReport> map = new LinkedHashMap<>();
        if (trackingEvents == null)
            return map;
        for (Element tracking : children(trackingEvents, "Tracking"))
        {
            String url = tracking.getTextContent().trim();
            String event = tracking.getAttribute("event");
            // A Tracking element missing its url or event is reported and skipped; the rest are
            // still read.
            if (url.isEmpty() || event.isEmpty())
            {
                error(ParsingErrors.INVALID_TRACKING_URL);
                continue;
            }
            // Progress events are keyed with their offset so each offset gets its own report;
            // without an offset a progress event stays keyed as "progress".
            if ("progress".equals(event) && tracking.hasAttribute("offset"))
                event = event + "-" + tracking.getAttribute("offset");
            // Repeated event names share one report, with each further url appended to it.
            TrackingReport report = map.get(event);
            if (report == null)
                map.put(event, new TrackingReport(event, url, mBreakId, mediaId));
            else
                report.addTrackingUrl(url);
        }
        return map;
    }

    @Nullable
    private TrackingReport report(String event, List<Element> elements)
    {
        List<String> urls = texts(elements);
        // Blank elements are dropped, so a list of only empty elements yields null.
        return urls.isEmpty() ? null : new TrackingReport(event, urls, mBreakId, mMediaId);
    }

    private void error(String description)
    {
        // Errors are tagged with the break being parsed at the time.
        mBroker.getParsingErrorsList().add(new ParsingErrors.Error(mBreakId, description));
    }

    private static AdBreak.BreakType breakType(String value)
    {
        // Only the first comma-separated entry counts: "nonlinear,display" gives NONLINEAR, and an
        // empty or unknown value gives LINEAR.
        String first = value == null ? "" : value.split(",")[0].trim();
        if ("nonlinear".equalsIgnoreCase(first))
            return AdBreak.BreakType.NONLINEAR;
        if ("display".equalsIgnoreCase(first))
            return AdBreak.BreakType.DISPLAY;
        return AdBreak.BreakType.LINEAR;
    }

    @Nullable
    private static Date parseDate(@Nullable String value)
    {
        if (value == null || value.isEmpty())
            return null;
        // The pattern with milliseconds is tried first, then the one without; X reads the zone
        // offset in the text, and UTC is the formatter's default zone.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"})
        {
            // A new formatter is built for each attempt.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try
            {
                return format.parse(value);
            }
            catch (ParseException ignored)
            {
            }
        }
        // Values that match neither pattern give null, the same as an absent attribute.
        return null;
    }

    private static VASTProperty property(Element element)
    {
        // The property takes the element's local name, its trimmed text including all descendant
        // text, and every attribute.
        VASTProperty property = new VASTProperty(name(element), element.getTextContent().trim());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            property.addAttribute(name(attributes.item(i)), attributes.item(i).getNodeValue());
        return property;
    }

    private static List<VASTProperty> attributes(Element element)
    {
        List<VASTProperty> properties = new ArrayList<>();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            properties.add(new VASTProperty(name(attributes.item(i)), attributes.item(i).getNodeValue()));
        return properties;
    }

    @Nullable
    private static XmlNode toXmlNode(@Nullable Element element)
    {
        if (element == null)
            return null;
        // Attribute order is not kept, and a repeated local name keeps only the last value.
        Map<String, String> attributes = new HashMap<>();
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
            attributes.put(name(map.item(i)), map.item(i).getNodeValue());
        XmlNode node = new XmlNode(name(element), attributes);
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            // Elements become child nodes recursively, while direct text and CDATA are joined and
            // trimmed as the node's inner text; comments and other node kinds are skipped.
            if (child instanceof Element)
                node.addChild(toXmlNode((Element) child));
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(child.getNodeValue());
        }
        node.setInnerText(text.toString().trim());
        return node;
    }

    private static List<String> texts(List<Element> elements)
    {
        List<String> result = new ArrayList<>();
        for (Element element : elements)
        {
            String text = element.getTextContent().trim();
            if (!text.isEmpty())
                result.add(text);
        }
        return result;
    }

    private static String name(Node node)
    {
        // With namespace awareness the local name strips any prefix, so "vast:Ad" matches "Ad";
        // the node name is the fallback when no local name exists.
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /**
     * Only direct children are searched, in document order, matched by local name.
     */
    private static List<Element> children(Element parent, String name)
    {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
            if (nodes.item(i) instanceof Element && name.equals(name(nodes.item(i))))
                result.add((Element) nodes.item(i));
        return result;
    }

    @Nullable
    private static Element child(Element parent, String name)
    {
        List<Element> result = children(parent, name);
        // The first matching direct child, or null when there is none.
        return result.isEmpty() ? null : result.get(0);
    }

    @Nullable
    private static Element descendant(Element parent, String name)
    {
        // Any namespace is matched first; the plain tag-name lookup is the fallback when the
        // wildcard lookup finds nothing.
        NodeList nodes = parent.getElementsByTagNameNS("*", name);
        if (nodes.getLength() == 0)
            nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }
}
