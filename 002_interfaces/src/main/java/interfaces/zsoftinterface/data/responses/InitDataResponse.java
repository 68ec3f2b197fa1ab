/*
 * Plain holder of interface IDs, passwords, hotel ID, newsletter URL and version values, bound by
 * the field names themselves.
 */
package interfaces.zsoftinterface.data.responses;

public class InitDataResponse {
    public Integer zsp_if_id;
    public String zsp_pw;
    public Integer z_if_id;
    public String z_pw;
    public String hotel_id;
    public String newsletter_url;
    public Integer CLX_Version;
    public String version;
    public String java_v;
}
