package com.britebex.people.single_selection_list.datahandler;

import java.io.Serializable;

/**
 * Serializable marker so the request model can be passed through fragment arguments.
 */
public interface GetRequestHandler extends Serializable {
}
