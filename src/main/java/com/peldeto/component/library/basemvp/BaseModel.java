package com.peldeto.component.library.basemvp;

/**
 * The base of all model.
 *
 */

public class BaseModel {
}
