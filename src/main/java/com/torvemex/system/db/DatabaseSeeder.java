/*
 * Fills the lookup tables from bundled JSON assets: company codes always, and one of two
 * delivery-type sets chosen by MainActivity.companyCode. Each loader turns a flat JSON object into
 * entities, and insertAll writes them in one transaction. DatabaseManager calls populate from its
 * background job, after building the database and before publishing it.
 */
package com.torvemex.system.db;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvemex.system.db.entity.CompanyEntity;
import com.torvemex.system.db.entity.DeliveryType2Entity;
import com.torvemex.system.db.entity.DeliveryTypeEntity;
import com.torvemex.system.util.AssetReader;
import com.torvemex.system.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseSeeder {
    private static final Logger LOG = LoggerFactory.getLogger(DatabaseSeeder.class);

    /**
     * Each key of the JSON object becomes a code and its value the name. For example, {"A1":
     * "Main"} yields one CompanyEntity with code A1 and name Main.
     */
    private static void loadCompanyCodes(Context context, List<CompanyEntity> companyCodes) {
        String json_company_code = AssetReader.readAssetText(context, "company_codes.json");
        // Malformed text makes the parser throw, and a top-level array makes getAsJsonObject
        // throw. Either exception escapes populate and stops the seeding.
        JsonObject company_code_json = new JsonParser().parse(json_company_code).getAsJsonObject();

        for (String company_code : company_code_json.keySet()) {
            CompanyEntity entity = new CompanyEntity();
            entity.setCode(company_code);
            // A value that is a nested object or array makes getAsString throw, aborting the whole
            // seeding run.
            entity.setName(company_code_json.get(company_code).getAsString());
            companyCodes.add(entity);
        }
    }

    private static void loadDeliveryTypes(Context context, List<DeliveryTypeEntity> deliveryTypes){
        // Same key-to-code and value-to-name mapping as loadCompanyCodes, fed by
        // delivery_type.json.
        String json_delivery_type = AssetReader.readAssetText(context, "delivery_type.json");
        LOG.debug(">>>>>>>>>>>>> [generateDeliveryType] {}", json_delivery_type);
        JsonObject json = new JsonParser().parse(json_delivery_type).getAsJsonObject();

        for (String delivery_type_code : json.keySet()) {
            DeliveryTypeEntity entity = new DeliveryTypeEntity();
            entity.setCode(delivery_type_code);
            entity.setName(json.get(delivery_type_code).getAsString());
            deliveryTypes.add(entity);
        }
    }

    private static void loadDeliveryType2s(Context context, List<DeliveryType2Entity> deliveryTypes){
        // Same mapping again, fed by delivery_type_2.json.
        String json_delivery_type = AssetReader.readAssetText(context, "delivery_type_2.json");
        LOG.debug(">>>>>>>>>>>>> [generateDeliveryType2] {}", json_delivery_type);
        JsonObject json = new JsonParser().parse(json_delivery_type).getAsJsonObject();

        for (String delivery_type_code : json.keySet()) {
            DeliveryType2Entity entity = new DeliveryType2Entity();
            entity.setCode(delivery_type_code);
            entity.setName(json.get(delivery_type_code).getAsString());
            deliveryTypes.add(entity);
        }
    }

    /**
     * Only one of the two delivery-type lists is loaded, and the other stays empty: company 271
     * reads TC_ZES_DELIVERY_TYPE, the others TC_ZES_DELIVERY_TYPE2. insertAll picks its DAO with the
     * same test, so it writes the list that was filled.
     */
    public static void populate(Context context, AppDatabase database){
        LOG.error(">>>>>>>>>>>>> [init]");
        List<CompanyEntity> companyEntities = new ArrayList<>();
        List<DeliveryTypeEntity> deliveryTypeEntity = new ArrayList<>();
        List<DeliveryType2Entity> deliveryTypeEntity2 = new ArrayList<>();

        loadCompanyCodes(context, companyEntities);
        // Both branches call insertAll with the same arguments. The branch only decides which of
        // the two lists a loader fills.
        if(MainActivity.companyCode.equals("271")) {
            loadDeliveryTypes(context, deliveryTypeEntity);
            insertAll(database, companyEntities, deliveryTypeEntity, deliveryTypeEntity2);
        } else {
            loadDeliveryType2s(context, deliveryTypeEntity2);
            insertAll(database, companyEntities, deliveryTypeEntity, deliveryTypeEntity2);
        }
    }

    /**
     * All inserts run between beginTransaction() and setTransactionSuccessful(). endTransaction() sits in finally, so it runs even if an insert
     * throws.
     */
    private static void insertAll(AppDatabase db, List<CompanyEntity> companyCodes, List<DeliveryTypeEntity> deliveryTypes, List<DeliveryType2Entity> deliveryType2s){
        db.beginTransaction();
        try{
            // If any DAO call below throws, setTransactionSuccessful is never reached and the
            // company-code inserts are rolled back along with it.
            db.companyCodeDao().insertAll(companyCodes);
            // This test has to stay in step with the one in populate; if they differ, the empty
            // list is written and the loaded one is dropped.
            if(MainActivity.companyCode.equals("271")) {
                db.deliveryTypeDao().insertAll(deliveryTypes);
            } else {
                db.deliveryType2Dao().insertAll(deliveryType2s);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
