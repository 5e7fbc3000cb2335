/*
 * Manages application revisions and builds browsable file trees of the repositories they are
 * stored in. getTree loads a repository record and, by its type (oss, s3, nexus or artifactory),
 * lists its contents as TreeNode hierarchies. The two object stores turn flat keys into folders
 * through a shared folder map and filledParentNode, while nexus and artifactory are walked
 * recursively over HTTP. IO failures in the nexus walk and any exception in the artifactory walk
 * are logged and leave a partial tree. insert creates revisions in status "new", deletes marks
 * them "deleted", and both write an activity record through BaseService; downAppVersion builds a
 * direct OSS URL for a revision's object.
 */
package com.bralelor.business.service;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ListObjectsRequest;
import com.aliyun.oss.model.OSSObjectSummary;
import com.aliyun.oss.model.ObjectListing;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.AmazonS3Utils;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ApplicationRepoMapper;
import com.bralelor.business.dao.ApplicationRevisionMapper;
import com.bralelor.business.dao.ext.ExtApplicationRepoMapper;
import com.bralelor.business.dao.ext.ExtApplicationRevisionMapper;
import com.bralelor.business.dto.artifactoryRepo.ArtifactoryChild;
import com.bralelor.business.dto.artifactoryRepo.ArtifactoryFile;
import com.bralelor.business.dto.metric.TreeNode;
import com.bralelor.business.model.ApplicationRepo;
import com.bralelor.business.model.ApplicationRevision;
import com.bralelor.business.model.ApplicationRevisionExample;
import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.stereotype.Service;

@Service
public class ApplicationRevisionService extends BaseService {

    @Resource
    private ExtApplicationRevisionMapper extVersionMapper;
    @Resource
    private ApplicationRevisionMapper revisionMapper;
    @Resource
    private ExtApplicationRepoMapper extApplicationRepoMapper;
    /**
     * Parses the JSON bodies returned by the artifactory storage API.
     */
    @Resource
    private ObjectMapper objectMapper;
    @Resource
    private ApplicationRepoMapper repoMapper;
    /**
     * Resolves the session's group environment, which owns each activity record written here.
     */
    @Resource
    private GroupEnvService groupEnvService;

    /**
     * Organize-type users are restricted to their current cost center by adding it to the caller's
     * map as "orgId" before the query. The map is changed in place; other user types query with
     * the map as given.
     */
    public Object getVersions(Map<String, Object> map, User user) {
        if (user.getUserType().equals(UserConstants.UserType.organize.getIndex())) {
            map.put("orgId",user.getCurrentCostCenterId());
        }
        return extVersionMapper.getVersions(map);
    }

    /**
     * Returns the root-level nodes. For oss and s3, list collects them; for nexus it is replaced
     * by the holder root's children; for artifactory it holds one synthetic "/" root. A type
     * matching none of the four branches returns an empty list. cList receives every parent folder
     * that filledParentNode has to invent.
     */
    public Object getTree(Long repoId) throws Exception {

        ApplicationRepo repo = extApplicationRepoMapper.getById(repoId);
        List<TreeNode> list = new ArrayList<>();
        List<TreeNode> cList = new ArrayList<>();
        if (repo.getType().equals("oss")) {
            OSSClient client = new OSSClient(repo.getAccessId(), repo.getAccessPassword());
            String bucket = repo.getRepo();
            // The first client has no endpoint and is only used to find the bucket's region. The
            // listing then runs on a client bound to that region's endpoint. Each client is shut
            // down when it is done.
            String location;
            try {
                location = client.getBucketLocation(bucket);
            } finally {
                client.shutdown();
            }
            String endpoint = "http://" + location + ".aliyuncs.com";
            client = new OSSClient(endpoint, repo.getAccessId(), repo.getAccessPassword());

            // Pages of up to 1000 keys are requested. Each page's next marker becomes the start of
            // the next request, and the loop ends when a page carries no marker.
            String nextMarker = null;
            ListObjectsRequest listObjectsRequest = new ListObjectsRequest(bucket);
            listObjectsRequest.setMaxKeys(1000);
            Map<String, TreeNode> folderMap = new HashMap<>();
            do {

                ObjectListing objects = client.listObjects(listObjectsRequest);
                if (objects != null) {
                    List<OSSObjectSummary> objlist = objects.getObjectSummaries();
                    // Objects are placed in arrival order, so a folder's marker key must be seen
                    // before the keys under it. Lexicographic key order puts "a/" before
                    // "a/b.jar".
                    for (OSSObjectSummary summary : objlist) {
                        String objKey = summary.getKey();
                        // split drops trailing empty strings, so both "a/b/" and "a/b" yield "b"
                        // as the title.
                        String[] pathSegs = objKey.split("/");
                        TreeNode node = new TreeNode();
                        String nodeText = pathSegs[pathSegs.length - 1];
                        node.setTitle(nodeText);
                        node.setNocheck(false);
                        node.setPath(objKey);
                        // A zero-size key ending in "/" is a folder marker. It is made
                        // non-checkable and registered under its full key, e.g. "a/", so that
                        // later children can find it.
                        if (summary.getSize() == 0L && objKey.endsWith("/")) {
                            node.setNocheck(true);
                            folderMap.put(objKey, node);
                        }
                        //最顶层
                        if (objKey.equals(nodeText)) {
                            list.add(node);
                            continue;
                        }

                        // Cuts the title and one separator off the end of the key. "a/b.jar" gives
                        // "a". "a/b/" gives "a/", because split already dropped the trailing
                        // slash. The top folder "a/" gives the empty string.
                        String parentKey = objKey.substring(0, objKey.length() - nodeText.length() - 1);
                        // Normalizes to the folder-map form ending in "/": "a" becomes "a/" and
                        // the empty string becomes "/".
                        if (!parentKey.endsWith("/")) {
                            parentKey = parentKey + "/";
                        }

                        // A "/" parent means the node is a top folder such as "a/", so it becomes
                        // a root.
                        if (parentKey.equals("/")) {
                            list.add(node);
                            continue;
                        }
                        TreeNode parentObj = folderMap.get(parentKey);
                        // No marker object was seen for this folder. filledParentNode therefore
                        // synthesizes the missing chain up to a known folder or the root.
                        if (parentObj == null) {
                            //需要递归将所有上级目录建好
                            filledParentNode(parentKey, folderMap, list, node, cList);

                        } else {
                            parentObj.addChild(node);
                        }

                    }
                    nextMarker = objects.getNextMarker();
                    listObjectsRequest.setMarker(nextMarker);
                }
            } while (nextMarker != null);
            client.shutdown();
        }
        if (repo.getType().equals("s3")) {
            AmazonS3Client client = AmazonS3Utils.getAvaiableS3Client(repo.getAccessId(), repo.getAccessPassword());
            String bucket = repo.getRepo();
            com.amazonaws.services.s3.model.ListObjectsRequest listObjectsRequest = new com.amazonaws.services.s3.model.ListObjectsRequest();
            listObjectsRequest.setBucketName(bucket);
            listObjectsRequest.setMaxKeys(1000);
            String marker = null;
            listObjectsRequest.setMarker(marker);
            // The S3 branch first gathers every page into objList, stopping once a response has no
            // next marker. It then builds the tree with the same rules as the OSS loop above.
            List<S3ObjectSummary> objList = new ArrayList<>();
            do {
                com.amazonaws.services.s3.model.ObjectListing resp = client.listObjects(listObjectsRequest);
                objList.addAll(resp.getObjectSummaries());
                marker = resp.getNextMarker();
                listObjectsRequest.setMarker(marker);
            } while (marker != null);


            Map<String, TreeNode> folderMap = new HashMap<>();
            for (S3ObjectSummary summary : objList) {
                String objKey = summary.getKey();
                String[] pathSegs = objKey.split("/");
                TreeNode node = new TreeNode();
                String nodeText = pathSegs[pathSegs.length - 1];
                node.setTitle(nodeText);
                node.setNocheck(false);
                node.setPath(objKey);
                if (summary.getSize() == 0L && objKey.endsWith("/")) {
                    node.setNocheck(true);
                    folderMap.put(objKey, node);
                }
                //最顶层
                if (objKey.equals(nodeText)) {
                    list.add(node);
                    continue;
                }

                String parentKey = objKey.substring(0, objKey.length() - nodeText.length() - 1);
                if (!parentKey.endsWith("/")) {
                    parentKey = parentKey + "/";
                }

                if (parentKey.equals("/")) {
                    list.add(node);
                    continue;
                }
                TreeNode parentObj = folderMap.get(parentKey);
                if (parentObj == null) {
                    //需要递归将所有上级目录建好
                    filledParentNode(parentKey, folderMap, list, node, cList);

                } else {
                    parentObj.addChild(node);
                }

            }


        }
        if (repo.getType().equals("nexus")) {
            String url = repo.getRepo();
            String user = repo.getAccessId();
            String pwd = repo.getAccessPassword();
            String base64login = null;
            // A Basic auth token is built only when both user and password are non-blank.
            // Otherwise the nexus pages are fetched without credentials.
            if (user != null && user.trim().length() > 0 && pwd != null && pwd.trim().length() > 0) {
                String login = user + ":" + pwd;
                base64login = Base64.encodeBase64String(login.getBytes());
            }
            // root only holds the top entries; its children become the returned list.
            TreeNode root = new TreeNode();
            //递归方式
            generateNexusTree(url, base64login, root);
            list = root.getChildren();
        }

        if (repo.getType().equals("artifactory")) {
            String url = repo.getRepo();
            //URL 修改为context/api/storage模式
            int index = url.lastIndexOf("/");
            url = url.substring(0, index) + "/api/storage" + url.substring(index);

            String user = repo.getAccessId();
            String pwd = repo.getAccessPassword();
            String loginInfo = null;
            if (user != null && user.trim().length() > 0 && pwd != null && pwd.trim().length() > 0) {
                // Unlike the nexus branch, credentials are kept as "user:pwd@".
                // generateArtifactoryTree inserts them into each request URL after the scheme.
                loginInfo = user + ":" + pwd + "@";
            }

            TreeNode root = new TreeNode();
            // The "/" title makes the first request go to the repository root, e.g.
            // ".../api/storage/repo/".
            root.setTitle("/");
            generateArtifactoryTree(root, url, loginInfo);
            list.add(root);
        }


        return list;
    }

    /**
     * 制作一种相对合理且容易理解的树结构
     *
     * @param parentKey
     * @param folderMap
     * @param list
     * @param node
     */
    private void filledParentNode(String parentKey, Map<String, TreeNode> folderMap, List<TreeNode> list, TreeNode node, List<TreeNode> cList) {
        // An empty or "/" parent means the chain has reached the top, so the current node becomes
        // a root. Example: "x/y/z.jar" with no folder markers first creates "y" under key "x/y/"
        // holding z.jar. It then creates "x" under "x/" holding "y", and finally adds "x" to list.
        if (parentKey == null || parentKey.trim().length() == 0 || parentKey.equals("/")) {
            list.add(node);
            return;
        }
        // Synthesized folders get only a title; no path or nocheck value is set on them here.
        TreeNode parentObj = new TreeNode();
        cList.add(parentObj);
        String[] pathSegs = parentKey.split("/");
        String pNodeText = pathSegs[pathSegs.length - 1];
        parentObj.setTitle(pNodeText);
        // Registering the folder before recursing lets later keys under the same folder attach to
        // it instead of creating a second node.
        folderMap.put(parentKey, parentObj);
        parentObj.addChild(node);

        // Strips "name/" from the end: "x/y/" gives "x/", and "x/" gives "", which ends the
        // recursion.
        String superParentKey = parentKey.substring(0, parentKey.length() - pNodeText.length() - 1);
        TreeNode superParentObj = folderMap.get(superParentKey);
        if (superParentObj != null) {
            superParentObj.addChild(parentObj);
        } else {
            filledParentNode(superParentKey, folderMap, list, parentObj, cList);
        }

    }

    /**
     * Returns 2 without writing anything when the application already has a revision with this
     * name. Otherwise it returns the mapper's insert count. New revisions get status "new" and
     * group id 0, and the activity is logged before the row is inserted.
     */
    public int insert(ApplicationRevision applicationRevision) {
        ApplicationRevisionExample revisionExample = new ApplicationRevisionExample();
        revisionExample.createCriteria().andApplicationIdEqualTo(applicationRevision.getApplicationId())
                .andNameEqualTo(applicationRevision.getName());
        List<ApplicationRevision> applicationRevisions = revisionMapper.selectByExample(revisionExample);
        if(applicationRevisions.size()>0){
            return 2;
        }
        applicationRevision.setStatus("new");
        applicationRevision.setGroupId(0L);
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        logActivity(groupEnv,SessionUtil.getUser(), 0L,applicationRevision.getName(),"应用版本","创建","新建应用版本");
        return revisionMapper.insert(applicationRevision);
    }
    /**
     * 递归方式遍历nexus结果
     *
     * @param url
     * @param base64login
     * @param parent
     */
    private void generateNexusTree(String url, String base64login, TreeNode parent) {
        try {
            Document doc = null;
            if (base64login != null) {
                // Each directory page is fetched with a 10-second timeout, sending the Basic token
                // when one was built.
                doc = Jsoup.connect(url).timeout(10000).header("Authorization", "Basic " + base64login).get();
            } else {
                doc = Jsoup.connect(url).timeout(10000).get();
            }

            Elements trs = doc.select("table tr");
            // Rows before index 2 are skipped. Each remaining row must have a td whose first child
            // element carries the entry name and href.
            for (int i = 2; i < trs.size(); i++) {
                Element tr = trs.get(i);
                Elements tds = tr.getElementsByTag("td");
                Element aElmt = tds.get(0).child(0);
                String name = aElmt.text();
                // Checksum, pom and xml entries are left out of the tree.
                if (name.endsWith(".xml") || name.endsWith(".md5") || name.endsWith(".sha1") || name.endsWith(".pom")) {
                    continue;
                }

                TreeNode node = new TreeNode();
                if (parent != null) {
                    parent.addChild(node);
                }
                // The href is used as-is as the next request URL, so folder links must be absolute
                // for the recursion to fetch them.
                node.setPath(aElmt.attr("href"));
                node.setTitle(name);
                // Names ending in "/" are treated as folders and walked recursively; only files
                // are marked checkable.
                if (name.endsWith("/")) {
                    generateNexusTree(node.getPath(), base64login, node);
                } else {
                    node.setNocheck(false);
                }
            }

        } catch (IOException e) {
            // Only IOException is caught here. A failed page is logged, and the subtree keeps
            // whatever was built before the failure.
            log.error("生成nexus仓库树时失败!", e);

        }
    }

    /**
     * 递归方式遍历artifactory结果
     *
     * @param node
     * @param parentUri
     * @param loginInfo
     */
    private void generateArtifactoryTree(TreeNode node, String parentUri, String loginInfo) {

        try {
            // Each call uses a fresh client and requests the parent's URI plus this node's title.
            // Children are fetched before the finally block shuts this client down, so one client
            // stays open per level of depth.
            DefaultHttpClient client = new DefaultHttpClient();
            String url = parentUri + node.getTitle();
            // nodeUri drops a trailing slash because child URIs are appended to it directly and
            // must begin with "/". For example, ".../repo/" gives ".../repo", and child "/lib"
            // then gives ".../repo/lib".
            String nodeUri = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;

            if (loginInfo != null && url.startsWith("http://")) {
                url = url.replaceFirst("http://", "http://" + loginInfo);
            } else if (loginInfo != null && url.startsWith("https://")) {
                url = url.replaceFirst("https://", "https://" + loginInfo);
            }

            HttpGet get = new HttpGet(url);
            get.addHeader("Accept", "application/json");
            String json = null;

            try {
                HttpResponse res = client.execute(get);
                int statusCode = res.getStatusLine().getStatusCode();
                // On 401 or 404 the method logs and returns, leaving this node without children;
                // the finally block still releases the connection.
                if (statusCode == 200) {
                    HttpEntity entity = res.getEntity();
                    json = new String(EntityUtils.toByteArray(entity), "UTF-8");
                } else if (statusCode == 401) {
                    log.error("用户名/密码不正确!");
                    return;
                } else if (statusCode == 404) {
                    log.error("artifactory服务器地址错误!");
                    return;
                }
                ArtifactoryFile file = objectMapper.readValue(json, ArtifactoryFile.class);
                List<ArtifactoryChild> children = file.getChildren();
                if (children != null) {
                    for (ArtifactoryChild c : children) {
                        TreeNode child = new TreeNode();
                        child.setTitle(c.getUri());
                        // Folders are checked before the suffix filter, so no folder is dropped.
                        // Files ending in .xml, .md5, .sha1 or .pom are skipped and never
                        // attached.
                        if (c.isFolder()) {
                            generateArtifactoryTree(child, nodeUri, loginInfo);
                        } else {
                            String name = c.getUri();
                            if (name.endsWith(".xml") || name.endsWith(".md5") || name.endsWith(".sha1") || name.endsWith(".pom")) {
                                continue;
                            }
                            generateArtifactoryLeaf(child, nodeUri, loginInfo);

                        }
                        // The child is attached only after its own subtree or leaf request has
                        // finished.
                        node.addChild(child);
                    }
                }

            } catch (Exception e) {
                // An exception at this level is printed and leaves the node with the children
                // already attached.
                e.printStackTrace();
            } finally {
                get.releaseConnection();
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 生成叶子节点
     *
     * @param node
     * @param parentUri
     * @param loginInfo
     */
    private void generateArtifactoryLeaf(TreeNode node, String parentUri, String loginInfo) {

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            // Builds the file's storage-info URL and adds credentials by the same rules as
            // generateArtifactoryTree, with the parent's nodeUri as parentUri.
            String url = parentUri + node.getTitle();

            if (loginInfo != null && url.startsWith("http://")) {
                url = url.replaceFirst("http://", "http://" + loginInfo);
            } else if (loginInfo != null && url.startsWith("https://")) {
                url = url.replaceFirst("https://", "https://" + loginInfo);
            }

            HttpGet get = new HttpGet(url);
            get.addHeader("Accept", "application/json");
            String json = null;

            try {
                HttpResponse res = client.execute(get);
                int statusCode = res.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    HttpEntity entity = res.getEntity();
                    json = new String(EntityUtils.toByteArray(entity), "UTF-8");
                } else if (statusCode == 401) {
                    log.error("用户名/密码不正确!");
                    return;
                } else if (statusCode == 404) {
                    log.error("artifactory服务器地址错误!");
                    return;
                }
                objectMapper.readValue(json, ArtifactoryFile.class);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                get.releaseConnection();
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Only type "oss" yields a URL; any other type returns null. The type comes from the caller,
     * not from the repository record.
     */
    public String downAppVersion(Long versionId, String type) {
        String downUrl = null;
        ApplicationRevision revision = revisionMapper.selectByPrimaryKey(versionId);
        if (type.equals("oss")) {
            ApplicationRepo repo = extApplicationRepoMapper.getById(revision.getRepoId());
            OSSClient client = new OSSClient(repo.getAccessId(), repo.getAccessPassword());
            String bucket = repo.getRepo();
            String location;
            try {
                location = client.getBucketLocation(bucket);
            } finally {
                client.shutdown();
            }
            String endpoint = "http://" + bucket + "." + location + ".aliyuncs.com/";
            downUrl = endpoint + revision.getLocation();
        }
        return downUrl;
    }

    /**
     * Soft delete: each matching revision is rewritten in full with status "deleted", and ids with
     * no row are ignored. The activity names the ids as a list string such as "[3, 7]". The method
     * always returns null.
     */
    public Object deletes(List<Long> ids) {

        ApplicationRevisionExample example = new ApplicationRevisionExample();
        example.createCriteria().andIdIn(ids);
        List<ApplicationRevision> applicationRevisions = revisionMapper.selectByExample(example);
        for (ApplicationRevision applicationRevision:applicationRevisions){
            applicationRevision.setStatus("deleted");
            revisionMapper.updateByPrimaryKey(applicationRevision);
        }
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        logActivity(groupEnv,SessionUtil.getUser(), 0L,ids.toString(),"应用版本","删除","批量删除应用版本");
        return null;
    }
}
