/*
 * Field-less Serializable command that UploadServiceProxy.cyroLia sends to UploadServiceImpl.
 */
package app.upload;

import java.io.Serializable;

public final class CyroLiaCommand implements Serializable {
}
