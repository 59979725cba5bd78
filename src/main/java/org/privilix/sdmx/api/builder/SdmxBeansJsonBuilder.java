/*
 * Turns an SDMX-JSON structure message, given as a JSONObject, into an SdmxBeans container. build
 * reads an optional "header" object and then each entry of the "resources" array. Every entry is
 * handled as the one structure type named by the format passed to the constructor: dataflow,
 * category scheme (with nested categories, plus categorisations built from their links) or agency
 * scheme. Shared helpers copy the common maintainable and item fields, tag all text with one fixed
 * locale and parse timestamps. Each finished bean passes through addIfNotDuplicateUrn, and most
 * parse or build failures are printed and the resource skipped rather than thrown, so one bad
 * resource leaves the others in place.
 */
package org.privilix.sdmx.api.builder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.pelvaro.privilix.sdmx.api.model.SdmxStructureJsonFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.privilix.sdmx.api.constants.DATASET_ACTION;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.exception.SdmxSemmanticException;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorySchemeBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.header.DatasetStructureReferenceBean;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.model.header.PartyBean;
import org.privilix.sdmx.api.model.mutable.base.AgencyMutableBean;
import org.privilix.sdmx.api.model.mutable.base.AnnotationMutableBean;
import org.privilix.sdmx.api.model.mutable.base.ItemMutableBean;
import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.TextTypeWrapperMutableBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategorisationMutableBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategoryMutableBean;
import org.privilix.sdmx.api.model.mutable.datastructure.DataflowMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.AgencySchemeBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.base.TextTypeWrapperImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme.CategorisationBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.HeaderBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.PartyBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.AgencyMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.AgencySchemeMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.AnnotationMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.TextTypeWrapperMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.categoryscheme.CategorisationMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.categoryscheme.CategoryMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.categoryscheme.CategorySchemeMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure.DataflowMutableBeanImpl;
import org.privilix.sdmx.structureparser.builder.sdmxbeans.impl.AbstractSdmxBeansBuilder;
import org.privilix.sdmx.util.beans.container.SdmxBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/**
 *
 * The SdmxBeansJsonBuilder builds the SdmxBeans object from
 * a JSONObject depending on the type of SdmxStructureJsonFormat
 */
public class SdmxBeansJsonBuilder extends AbstractSdmxBeansBuilder implements Builder<SdmxBeans, JSONObject> {

    private final String DataflowUrn = "urn:sdmx:org.sdmx.infomodel.datastructure.Dataflow=";
    private final String AgencySchemeUrn = "urn:sdmx:org.sdmx.infomodel.base.AgencyScheme=";
    private final String CategorisationUrn = "urn:sdmx:org.sdmx.infomodel.categoryscheme.Categorisation=";
    private final String CategorySchemeUrn = "urn:sdmx:org.sdmx.infomodel.categoryscheme.CategoryScheme=";
    /**
     * Only this prefix is used below: processCategoryScheme appends the scheme's
     * agencyID:id(version) to it to form the parent URN for top-level categories.
     */
    private final String CategoryUrn = "urn:sdmx:org.sdmx.infomodel.categoryscheme.Category=";

    /**
     * Every name, description and annotation text built here gets this language tag; no language
     * is read from the JSON.
     */
    private String locale = "en";

    // ISO-8601 timestamps, with or without fractional seconds, and an offset given as Z, +hh:mm or
    // +hhmm (the offset is read leniently, so its colon is optional)
    private final DateTimeFormatter isoDateTimeFormat = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME).parseLenient().appendOffset("+HH", "Z").toFormatter();

    /**
     * Fixed for the life of the builder and read once per resource in build, so a single builder
     * reads only one kind of structure.
     */
    private SdmxStructureJsonFormat sdmxStructureJsonFormat;

    /**
     * Rejecting null here means build can switch on the format without a null check.
     */
    public SdmxBeansJsonBuilder(SdmxStructureJsonFormat sdmxStructureJsonFormat) {
        super();

        if (sdmxStructureJsonFormat == null)
            throw new NullPointerException("sdmxStructureJsonFormat");

        this.sdmxStructureJsonFormat = sdmxStructureJsonFormat;
    }


    /**
     * The returned container holds whatever beans were built successfully; a failing resource is
     * printed and left out, while a missing "resources" array makes getJSONArray throw
     * JSONException out of this method.
     */
    @Override
    public SdmxBeans build(JSONObject json) throws SdmxException {
        SdmxBeans sdmxBeans = new SdmxBeansImpl();

        //Process Header
        JSONObject headerObj = json.optJSONObject("header");
        // The header is optional; without it setHeader is not called at all.
        if (headerObj != null) {
            HeaderBean header = null;
            // If processHeader throws, the stack trace is printed and setHeader still runs with
            // the null left in header.
            try {
                header = processHeader(headerObj);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sdmxBeans.setHeader(header);
        }

        //Process Resources
        JSONArray resources = json.getJSONArray("resources");

        // Entries are handled in array order, and each is passed to exactly one of the process
        // methods below.
        for (int i = 0; i < resources.length(); i++) {
            JSONObject current = resources.getJSONObject(i);
            // The same structure type applies to every entry; a type not listed here makes the
            // loop skip all resources, so an empty container is returned.
            switch (sdmxStructureJsonFormat.getStructureType()) {
                case DATAFLOW:
                    try {
                        // Failures are caught per entry, so a malformed dataflow does not stop the
                        // following entries from being read.
                        processDataflow(current, sdmxBeans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case CATEGORY_SCHEME:
                    try {
                        processCategoryScheme(current, sdmxBeans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case AGENCY_SCHEME:
                    try {
                        processAgencyScheme(current, sdmxBeans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        return sdmxBeans;
    }

    /**
     * Process AgencyScheme
     * @param data
     * @param beans
     */
    private void processAgencyScheme(JSONObject data, SdmxBeans beans) throws JSONException, ParseException {

        //Holds processed AgencySchemes
        HashSet<String> urns = new HashSet<String>();

        // The scheme is built even when data is null; its maintainable fields then stay unset.
        AgencySchemeMutableBeanImpl impl = new AgencySchemeMutableBeanImpl();

        if (data != null ) {
            // The returned immutable bean is discarded; the call is made for its side effect of
            // filling impl, and it throws JSONException if agencyID, id or version is missing,
            // which build catches so the scheme is skipped.
            processMaintainableMutableBean(impl, data);

            // Agency items carry only id, uri, name and description; annotations and urn in an
            // item are not read.
            if (data.optJSONArray("items") != null ) {
                JSONArray items = data.getJSONArray("items");
                for(int i=0; i < items.length(); i++) {
                    JSONObject agencyItem = items.getJSONObject(i);
                    AgencyMutableBean agency = new AgencyMutableBeanImpl();

                    // optString with a null default returns null for a missing key or JSON null,
                    // so those keys are skipped; a non-string value such as a number passes this
                    // check but getString then throws JSONException.
                    if (agencyItem.optString("id", null) != null) {
                        agency.setId(agencyItem.getString("id"));
                    }
                    if (agencyItem.optString("uri", null) != null) {
                        agency.setUri(agencyItem.getString("uri"));
                    }
                    if (agencyItem.optString("name", null) != null) {
                        List<TextTypeWrapperMutableBean> names = new ArrayList<TextTypeWrapperMutableBean>();
                        // The JSON gives one plain string, so the list always holds a single entry
                        // in the builder's locale.
                        names.add(new TextTypeWrapperMutableBeanImpl(locale, agencyItem.getString("name")));
                        agency.setNames(names);
                    }
                    if (agencyItem.optString("description", null) != null) {
                        List<TextTypeWrapperMutableBean> description = new ArrayList<TextTypeWrapperMutableBean>();
                        description.add(new TextTypeWrapperMutableBeanImpl(locale, agencyItem.getString("description")));
                        agency.setDescriptions(description);
                    }

                    // Each item is added in array order; no check is made for repeated agency ids
                    // here.
                    impl.addItem(agency);
                }
            }
        }
        //Check for duplicated URN to avoid duplicate AgencySchemes
        try {
            // The immutable scheme is built straight from impl; any exception from that
            // constructor or from the duplicate check is printed and the scheme is not added.
            addIfNotDuplicateUrn(beans, new AgencySchemeBeanImpl(impl), urns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Process JSON Category Scheme
     * @throws ParseException
     * @throws JSONException
     */
    private void processCategoryScheme(JSONObject catScheme, SdmxBeans beans) throws JSONException, ParseException {

        //Holds processed CategorySchemes
        HashSet<String> urns = new HashSet<>();

        // Items are added before the maintainable fields are set, because the category URNs are
        // built from the raw JSON keys rather than from this bean.
        CategorySchemeMutableBeanImpl impl = new CategorySchemeMutableBeanImpl();

        if (catScheme != null) {
            // A scheme without an "items" array yields an empty category scheme.
            if (catScheme.optJSONArray("items") != null) {
                JSONArray items = catScheme.getJSONArray("items");
                for(int i=0; i < items.length(); i++) {
                    JSONObject category =items.getJSONObject(i);
                    // The parent URN is built from the scheme's own keys; for agencyID "A", id
                    // "CS" and version "1.0" it is the category prefix followed by "A:CS(1.0)",
                    // and getString throws JSONException if any of the three keys is missing.
                    impl.addItem(processCategory(category, CategoryUrn + catScheme.getString("agencyID")
                            + ":" + catScheme.getString("id") + "(" + catScheme.getString("version") + ")", beans));
                }
            }
        }

        //Process base elements
        CategorySchemeBean csBean = (CategorySchemeBean) processMaintainableMutableBean(impl, catScheme);

        //Check for duplicated URN to avoid duplicate CategorySchemes
        try {
            // Exceptions from the duplicate check are printed and the scheme is dropped; the
            // categorisations added while its categories were read stay in beans.
            addIfNotDuplicateUrn(beans, csBean, urns);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Process JSON Category
     *
     * Recursions on the "items" array of the Category
     * @param parentUrn the URN of the parent category, or the category URN prefix of the scheme
     */
    private CategoryMutableBean processCategory(JSONObject cat, String parentUrn, SdmxBeans beans) {

        // A null entry yields null, which the caller adds to its item list as it is.
        if (cat != null) {
            //Initialize mutable object
            CategoryMutableBean impl = new CategoryMutableBeanImpl();

            //Process base element
            processItemMutableBean(impl, cat);
            // With no "urn" in the JSON, the URN is the parent URN plus "." plus the id; for
            // parent "...Category=A:CS(1.0)" and id "ECO" it becomes "...Category=A:CS(1.0).ECO",
            // and a child "GDP" of it gets "...A:CS(1.0).ECO.GDP".
            if (impl.getUrn() == null) {
                impl.setUrn(parentUrn + "." + impl.getId());
            }

            // The category's fields are filled in by now, so the URN that processLink reads from it
            // reflects this JSON object: its "urn", else the parent's URN followed by its id.
            JSONArray jaItems = cat.optJSONArray("items");
            JSONArray jaLinks = cat.optJSONArray("links");

            //Process links
            if (jaLinks != null) {
                // Links are handled before sub-categories, so this category's categorisations are
                // added to beans ahead of those of its children.
                for (int i = 0; i < jaLinks.length(); i++) {
                    JSONObject link = jaLinks.getJSONObject(i);
                    processLink(impl, link, beans);
                }
            }

            if (jaItems != null) {
                for (int i = 0; i < jaItems.length(); i++) {
                    JSONObject subCat = jaItems.getJSONObject(i);
                    // Recursion follows the JSON nesting; each child gets this category's final
                    // URN as its parent, so the depth of the tree equals the depth of nested
                    // "items" arrays.
                    impl.addItem(processCategory(subCat, impl.getUrn(), beans));
                }
            }

            return impl;
        }

        return null;
    }

    private void processLink(CategoryMutableBean targetCategory, JSONObject link, SdmxBeans beans) {

        // The set is created for this call only, so it holds just this categorisation's URN when
        // the check runs.
        HashSet<String> urns = new HashSet<>();

        //Instantiate new CategorisationMutableBean
        CategorisationMutableBean cm = new CategorisationMutableBeanImpl();

        //Check for duplicated URN to avoid duplicate Categorisations
        try {
        // A link without an "href" leaves the categorisation with no references; building the
        // immutable bean from it may then fail, and that exception is printed below.
        if (link != null) {
            if (link.optString("href", null) != null) {

                // The category side is the target category's URN as already resolved by
                // processCategory; the structure side is the link's href taken as a reference.
                cm.setCategoryReference(new StructureReferenceBeanImpl(targetCategory.getUrn()));
                cm.setStructureReference(new StructureReferenceBeanImpl(link.getString("href")));
                // The categorisation's agency is read from the parsed href reference, not from the
                // category scheme.
                cm.setAgencyId(cm.getStructureReference().getAgencyId());

            }
        }
            // Any failure here, from parsing the href to constructing the bean or the duplicate
            // check, is printed, and only this one categorisation is lost.
            addIfNotDuplicateUrn(beans, new CategorisationBeanImpl(cm), urns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Process ItemMutableBean
     * Add elements from json to item
     */
    private void processItemMutableBean(ItemMutableBean item, JSONObject data) {

        // Each key is optional, and a key left out leaves the bean's field unset; a "urn" given
        // here takes precedence over the URN that processCategory would derive.
        if (data.optString("id", null) != null) {
            item.setId(data.getString("id"));
        }
        if (data.optString("uri", null) != null) {
            item.setUri(data.getString("uri"));
        }
        if (data.optString("urn", null) != null) {
            item.setUrn(data.getString("urn"));
        }
        if (data.optString("name", null) != null) {
            List<TextTypeWrapperMutableBean> names = new ArrayList<TextTypeWrapperMutableBean>();
            names.add(new TextTypeWrapperMutableBeanImpl(locale, data.getString("name")));
            item.setNames(names);
        }
        if (data.optString("description", null) != null) {
            List<TextTypeWrapperMutableBean> descriptions = new ArrayList<TextTypeWrapperMutableBean>();
            descriptions.add(new TextTypeWrapperMutableBeanImpl(locale, data.getString("description")));
            item.setDescriptions(descriptions);
        }
        // Unlike the maintainable annotations, item annotations also read "uri"; annotations are
        // added in array order.
        if (data.optJSONArray("annotations") != null) {
            JSONArray annotations = data.getJSONArray("annotations");
            for (int i = 0; i < annotations.length(); i++) {
                JSONObject annObj = annotations.getJSONObject(i);
                AnnotationMutableBean ann = new AnnotationMutableBeanImpl();

                if (annObj.optString("id", null) != null) {
                    ann.setId(annObj.getString("id"));
                }
                if (annObj.optString("title", null) != null) {
                    ann.setTitle(annObj.getString("title"));
                }
                if (annObj.optString("type", null) != null) {
                    ann.setType(annObj.getString("type"));
                }
                if (annObj.optString("uri", null) != null) {
                    ann.setUri(annObj.getString("uri"));
                }
                if (annObj.optString("text", null) != null) {
                    List<TextTypeWrapperMutableBean> text = new ArrayList<TextTypeWrapperMutableBean>();
                    text.add(new TextTypeWrapperMutableBeanImpl(locale, annObj.getString("text")));
                    ann.setText(text);
                }
                item.addAnnotation(ann);
            }
        }
    }

    /**
     * Process JSON Dataflow
     * @param dataflow JSON
     * @param beans SdmxBeans
     */
    private void processDataflow(JSONObject dataflow, SdmxBeans beans) throws JSONException, ParseException {

        //Holds processed Dataflows
        HashSet<String> urns = new HashSet<String>();

        //Instantiate new DataflowMutableBeanImpl
        DataflowMutableBean dmb = new DataflowMutableBeanImpl();

        //Process Data Structure: /structure
        if (dataflow.optJSONObject("structure") != null) {
            // Only the structure's "urn" is read; a structure object without it leaves the
            // dataflow with no data structure reference.
            JSONObject structure = dataflow.getJSONObject("structure");
            if(structure.optString("urn", null) != null) {

                dmb.setDataStructureRef(new StructureReferenceBeanImpl(structure.getString("urn")));
            }
        }

        //Process base elements
        DataflowBean dfBean = (DataflowBean) processMaintainableMutableBean(dmb, dataflow);

        //Check for duplicated URN to avoid duplicate Dataflows
        try {
            // Dataflow failures are printed and the dataflow skipped, so the remaining resources
            // still get processed.
            addIfNotDuplicateUrn(beans, dfBean, urns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Process MaintainableMutableBean
     * Add elements from json to bean
     */
    private MaintainableBean processMaintainableMutableBean(MaintainableMutableBean bean, JSONObject data) throws JSONException, ParseException {

        //Supply SDMX JSON date format
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        // agencyID, id and version are required: getString throws JSONException when any is
        // missing, and the callers pass that on to build, which skips the resource.
        bean.setAgencyId(data.getString("agencyID"));
        bean.setId(data.getString("id"));
        bean.setVersion(data.getString("version"));
        // A JSON boolean true and the string "true" both give TRUE; any other value, such as "yes"
        // or "TRUE", gives FALSE, and a missing key leaves the flag unset.
        if(data.optString("isFinal", null) != null) {
            bean.setFinalStructure(data.optString("isFinal").equals("true") ? TERTIARY_BOOL.TRUE : TERTIARY_BOOL.FALSE);
        }
        if(data.optString("name", null) != null) {
            List<TextTypeWrapperMutableBean> names = new ArrayList<TextTypeWrapperMutableBean>();
            names.add(new TextTypeWrapperMutableBeanImpl(locale, data.getString("name")));
            bean.setNames(names);
        }
        if(data.optString("description", null) != null) {
            List<TextTypeWrapperMutableBean> descriptions = new ArrayList<TextTypeWrapperMutableBean>();
            descriptions.add(new TextTypeWrapperMutableBeanImpl(locale, data.getString("description")));
            bean.setDescriptions(descriptions);
        }
        // parseDate reads ISO-8601 (Z or an offset such as +02:00 or +0200, with or without
        // milliseconds), else the pattern created above. Any other shape throws ParseException.
        if(data.optString("validFrom", null) != null){
            Date startDate = parseDate(format, data.getString("validFrom"));
            bean.setStartDate(startDate);
        }
        if(data.optString("validTo", null) != null){
            Date endDate = parseDate(format, data.getString("validTo"));
            bean.setEndDate(endDate);
        }
        if (data.optString("uri", null) != null) {
            bean.setUri(data.getString("uri"));
        }
        if(data.optJSONArray("annotations") != null) {

            // Maintainable annotations read id, title, type and text only; a "uri" on them is
            // ignored.
            for(int i = 0; i < data.getJSONArray("annotations").length(); i++) {

                JSONObject annObj = data.getJSONArray("annotations").getJSONObject(i);

                AnnotationMutableBean annotation = new AnnotationMutableBeanImpl();

                if (annObj.optString("id", null) != null) {
                    annotation.setId(annObj.getString("id"));
                }
                if (annObj.optString("title", null) != null) {
                    annotation.setTitle(annObj.getString("title"));
                }
                if (annObj.optString("type", null) != null) {
                    annotation.setType(annObj.getString("type"));
                }
                if (annObj.optString("text", null) != null) {
                    List<TextTypeWrapperMutableBean> text = new ArrayList<TextTypeWrapperMutableBean>();
                    text.add(new TextTypeWrapperMutableBeanImpl(locale, annObj.getString("text")));
                    annotation.setText(text);
                }
                bean.addAnnotation(annotation);

            }
        }

        // The immutable bean is built here, so every mutable field must be set before this call;
        // bean-level validation failures surface from this line.
        return bean.getImmutableInstance();
    }

    /**
     * Process Header to HeaderBean
     * @param header
     * @return HeaderBean
     */

    private HeaderBean processHeader(JSONObject header) throws JSONException, ParseException {

        // Fields not read from the JSON stay at these defaults: additional attributes, structures,
        // data provider, dataset action, dataset id, embargo, extracted, name and source remain
        // null, and test stays false.
        String id = null;
        Date prepared = null;
        Date reportingBegin = null;
        Date reportingEnd = null;
        List<PartyBean> receiver = null;
        PartyBean sender = null;
        boolean isTest = false;
        Map<String, String> additionalAttributes = null;
        List<DatasetStructureReferenceBean> structures = null;
        StructureReferenceBean dataProviderReference = null;
        DATASET_ACTION datasetAction = null;
        String datasetId = null;
        Date embargoDate = null;
        Date extracted = null;
        List<TextTypeWrapper> name = null;
        List<TextTypeWrapper> source = null;

        //Supply SDMX JSON date format
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        //ID
        if (header.optString("id", null) != null) {
            id = header.getString("id");
        }
        //Prepared
        if (header.optString("prepared", null) != null) {
            // A timestamp matching neither format throws ParseException, which build catches, so
            // the whole header becomes null.
            prepared = parseDate(format, header.getString("prepared"));
        }
        //Receiver
        if(header.optJSONArray("receiver") != null ) {
            JSONArray jaReceiver = header.getJSONArray("receiver");
            // An empty receiver array leaves receiver null rather than an empty list.
            if (jaReceiver.length() > 0) {
                receiver = new ArrayList<PartyBean>();
                for(int i = 0; i < jaReceiver.length(); i++) {
                    List<TextTypeWrapper> receiverName = new ArrayList<TextTypeWrapper>();
                    if (jaReceiver.getJSONObject(i).optString("name", null) != null) {
                        receiverName.add(new TextTypeWrapperImpl(locale, jaReceiver.getJSONObject(i).getString("name"), null));
                    }
                    // Each receiver needs an "id" (getString throws otherwise); its name list is
                    // always created, empty when no name is given, and its contacts are an empty
                    // list.
                    receiver.add(new PartyBeanImpl(
                            receiverName,
                            jaReceiver.getJSONObject(i).getString("id"),
                            new ArrayList<>(),
                            null));
                }
            }
        }

        //Sender
        if(header.optJSONObject("sender") != null) {
            JSONObject joSender = header.getJSONObject("sender");
            List<TextTypeWrapper> senderName = null;
            if(joSender.optString("name", null) != null) {
                senderName = new ArrayList<>();
                senderName.add(new TextTypeWrapperImpl(locale, joSender.getString("name"), null));
            }
            // Unlike a receiver, the sender gets a null name list when no name is given and null
            // contacts; "id" is required here as well.
            sender = new PartyBeanImpl(senderName, joSender.getString("id"), null, null);
        }

        //Reporting Begin
        if(header.optString("reportingBegin", null) != null) {
            reportingBegin = parseDate(format, header.getString("reportingBegin"));
        }
        //Reporting End
        if(header.optString("reportingEnd", null) != null) {
            reportingEnd = parseDate(format, header.getString("reportingEnd"));
        }
        //Test
        if(header.optString("test", null) != null) {
            // As with isFinal, only a JSON true or the string "true" sets the test flag.
            isTest = (header.optString("test").equals("true"));
        }

        // The argument order must follow the HeaderBeanImpl constructor exactly, because several
        // neighbouring parameters share a type (the Date values, and the List values).
        return new HeaderBeanImpl(additionalAttributes, structures, dataProviderReference, datasetAction, id, datasetId,
                embargoDate, extracted, prepared, reportingBegin, reportingEnd,name, source, receiver, sender, isTest);
    }

    /**
     * Parses a timestamp as ISO-8601, else with the given format
     * @param format
     * @param value
     * @return Date
     */
    private Date parseDate(DateFormat format, String value) throws ParseException {
        try {
            // The ISO formatter needs an offset, and Instant::from turns the parsed offset time
            // into an instant; a value ending in +01:00 is moved one hour back to UTC.
            return Date.from(isoDateTimeFormat.parse(value, Instant::from));
        } catch (DateTimeParseException e) {
            // Only DateTimeParseException falls back to the given format; that format also needs a
            // zone, so a timestamp with no offset fails both and throws ParseException.
            return format.parse(value);
        }
    }

    /**
     * Checks for existing URNs before adding to SdmxBeans
     * @param beans
     * @param bean
     * @param urns
     */
    private void addIfNotDuplicateUrn(SdmxBeans beans, IdentifiableBean bean, HashSet<String> urns) {
        // The three null checks run before any state changes, so a null argument adds nothing to
        // either the set or the container.
        if (beans == null)
            throw new NullPointerException("beans");

        if (urns == null)
            throw new NullPointerException("urns");

        if (bean == null)
            throw new NullPointerException("bean");


        // HashSet.add returns false when the URN is already present; the bean is then rejected
        // with a DUPLICATE_URN exception, which every caller here catches and prints.
        if (!urns.add(bean.getUrn())) {
            throw new SdmxSemmanticException(ExceptionCode.DUPLICATE_URN, bean.getUrn());
        } else {
            // The bean reaches the container only after its URN has been recorded in the given
            // set.
            beans.addIdentifiable(bean);
        }
    }
}
