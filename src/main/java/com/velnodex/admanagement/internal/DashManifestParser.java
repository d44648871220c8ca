package com.velnodex.admanagement.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Constant;
import com.velnodex.admanagement.util.YoLog;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the session details from a DASH manifest (MPD): its Location and the YSDK parameters it
 * carries as {@code <SupplementalProperty schemeIdUri="urn:velnodex:ysdk:KEY" value="..."/>}.
 */
public final class DashManifestParser
{
    static final String YSDK_SCHEME = "urn:velnodex:ysdk:";

    private DashManifestParser()
    {
    }

    /**
     * The parameters of the manifest, or null when it is no well-formed MPD.
     */
    @Nullable
    public static PlaylistPayload parse(@NonNull byte[] manifest)
    {
        Document document;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new org.xml.sax.InputSource(new java.io.StringReader("")));
            // Faults are reported as parsing errors, not printed.
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            document = builder.parse(new ByteArrayInputStream(manifest));
        }
        catch (Exception e)
        {
            YoLog.e(Constant.getLogTag(), "DASH manifest is not well-formed: " + e.getMessage());
            return null;
        }
        Element root = document.getDocumentElement();
        if (!"MPD".equals(localName(root)))
            return null;
        Map<String, String> parameters = new HashMap<>();
        NodeList all = root.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++)
        {
            Element element = (Element) all.item(i);
            String name = localName(element);
            if ("Location".equals(name) && element.getParentNode() == root)
                parameters.put(Constant.PAYLOADLOCATION, element.getTextContent().trim());
            else if (("SupplementalProperty".equals(name) || "EssentialProperty".equals(name))
                     && element.getAttribute("schemeIdUri").startsWith(YSDK_SCHEME))
                parameters.put(element.getAttribute("schemeIdUri").substring(YSDK_SCHEME.length()), element.getAttribute("value"));
        }
        return new PlaylistPayload(parameters);
    }

    static String localName(Node node)
    {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
