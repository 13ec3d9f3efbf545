/*
 * Resolves a vehicle-system name string to its VelSystem constant, either through the static
 * iconMap or through getIconMenu's chain of comparisons. Both use the same eight keys.
 */
package com.peldeto.component.constant;

import java.util.HashMap;

public class VelConditionAlertIconMap {
    /**
     * Filled once by an instance-initializer block when the class loads. It is public and mutable,
     * so entries changed elsewhere affect lookups through this map but not through getIconMenu.
     */
    public static HashMap<String,VelSystem> iconMap = new HashMap<String, VelSystem>(){
        {
            put("Airbag system", VelSystem.ARIBAG_SYSTEM);
            put("Braking system", VelSystem.BRAKING_SYSTEM);
            put("Electronic lighting system", VelSystem.ECECTRONIC_LIGHTING_SYSTEM);
            put("Electronic system", VelSystem.ELECTRONIC_SYSTEM);
            put("engine system", VelSystem.ENGINE_SYSTEM);
            put("Gearbox system", VelSystem.GEARBOX_SYSTEM);
            put("Steering system", VelSystem.STEERING_SYSTEM);
            put("TPM status", VelSystem.TPMS_SYSTEM);
        }
    };

    /**
     * Matching is exact and case-sensitive, so "Engine system" misses while "engine system" hits.
     * A null or unknown name falls through to null.
     */
    public static VelSystem getIconMenu(String velSystem) {
        if("Airbag system".equals(velSystem)){
            return VelSystem.ARIBAG_SYSTEM;
        }else if("Braking system".equals(velSystem)){
            return VelSystem.BRAKING_SYSTEM;
        }else if("Electronic lighting system".equals(velSystem)){
            return VelSystem.ECECTRONIC_LIGHTING_SYSTEM;
        }else if("Electronic system".equals(velSystem)){
            return VelSystem.ELECTRONIC_SYSTEM;
        }else if("engine system".equals(velSystem)){
            return VelSystem.ENGINE_SYSTEM;
        }else if("Gearbox system".equals(velSystem)){
            return VelSystem.GEARBOX_SYSTEM;
        }else if("Steering system".equals(velSystem)){
            return VelSystem.STEERING_SYSTEM;
        }else if("TPM status".equals(velSystem)){
            return VelSystem.TPMS_SYSTEM;
        }else{
            return null;
        }
    }
}
