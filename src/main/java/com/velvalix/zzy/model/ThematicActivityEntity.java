package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * A thematic activity of the home page.
 */
public class ThematicActivityEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
