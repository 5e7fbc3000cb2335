/*
 * Manages artifact repositories (OSS, S3, Nexus, Artifactory) and which product organizations may
 * use them, through MyBatis mappers for repositories, revisions and organization-repository links.
 * Creating a repository also inserts one link row per organization. Granting a repository adds a
 * link, and revoking it removes the link after a check. Deleting a repository is refused while a
 * revision with status "new" still refers to it. getBuckets and validateRepo read the stored
 * server, access id and password and contact the remote store; getUrl builds the HTTP address both
 * of them use for Nexus and Artifactory.
 */
package com.bralelor.business.service;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.Bucket;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.LogUtil;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.controller.ResultHolder;
import com.bralelor.business.dao.ApplicationRepoMapper;
import com.bralelor.business.dao.ApplicationRevisionMapper;
import com.bralelor.business.dao.OrgRepoMapper;
import com.bralelor.business.dao.ext.ExtApplicationRepoMapper;
import com.bralelor.business.dto.ApplicationRepoDto;
import com.bralelor.business.dto.OrgDto;
import com.bralelor.business.dto.artifactoryRepo.ArtifactoryRepository;
import com.bralelor.business.dto.nexusRepo.NexusRepositories;
import com.bralelor.business.dto.nexusRepo.NexusRepository;
import com.bralelor.business.model.ApplicationRepo;
import com.bralelor.business.model.ApplicationRepoExample;
import com.bralelor.business.model.ApplicationRevision;
import com.bralelor.business.model.ApplicationRevisionExample;
import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.OrgRepo;
import com.bralelor.business.model.OrgRepoExample;
import com.bralelor.business.model.User;
import com.zwzx.common.utils.UUIDUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Every public method runs in a Spring transaction. Create, delete and update also record an
 * activity entry against the session user's current group environment.
 */
@Service
@Transactional
public class ApplicationRepoService extends BaseService {
    @Resource
    private ExtApplicationRepoMapper extRepoMapper;
    @Resource
    private ApplicationRevisionService applicationRevisionService;
    @Resource
    private ApplicationRepoMapper repoMapper;
    @Resource
    private ObjectMapper objectMapper;
    /**
     * Used only by the delete-time check in authRepo to find revisions that still refer to a
     * repository.
     */
    @Resource
    private ApplicationRevisionMapper revisionMapper;
    @Resource
    private GroupEnvService groupEnvService;
    /**
     * Holds the organization-repository link rows that authPermission, insert and delete add or
     * remove.
     */
    @Resource
    private OrgRepoMapper orgRepoMapper;

    /**
     * 查询仓库列表
     *
     * @param param  查询条件
     * @param user   当前用户(组织用户只查询本组织的仓库)
     * @return 集合
     */
    public List<ApplicationRepoDto> getRepos(Map<String, Object> param,User user) {
        // Organization users are limited to their current cost center by adding "orgId" to the
        // caller's map, so the passed map is changed in place. Other user types keep whatever
        // filters the caller supplied.
        if (user.getUserType()== UserConstants.UserType.organize.getIndex()) {
            param.put("orgId",user.getCurrentCostCenterId());
        }
        return extRepoMapper.getRepos(param);
    }

    /**
     * 查询产品组织列表
     *
     * @return 集合
     */
    public List<OrgDto> getOrgList(Map<String, Object> param,Long repoId) {
        // The caller's param map is changed in place so the mapper query is scoped to this
        // repository.
        param.put("repoId",repoId);
        return extRepoMapper.getOrgList(param);
    }

    /**
     * 给产品授权
     * @param repoId 仓库id
     * @param dto 产品组织dto
     */
    public void authPermission(Long repoId, OrgDto dto) throws Exception {
        // A dto flagged as authorized is treated as a request to revoke. The org check in authRepo
        // must pass first; if it throws, the link row is kept. An unflagged dto gets a new link
        // row. No existing row is checked first, so repeated grants add duplicate rows.
        if (dto.isAuth()) {
            authRepo(repoId, dto.getId(), false);
            OrgRepoExample example = new OrgRepoExample();
            example.createCriteria()
                    .andOrgIdEqualTo(dto.getId())
                    .andRepoIdEqualTo(repoId);
            orgRepoMapper.deleteByExample(example);
        } else {
            OrgRepo orgRepo = new OrgRepo();
            orgRepo.setId(UUIDUtil.newUUID());
            orgRepo.setRepoId(repoId);
            orgRepo.setOrgId(dto.getId());
            orgRepo.setCreateTime(System.currentTimeMillis());
            orgRepoMapper.insertSelective(orgRepo);
        }
    }

    /**
     * 授权时
     * 判断当前产品组织和仓库是否关联，
     * 如果有关联，判断产品组织下的应用仓库是否关联系统级仓库，如果有，则提示关联了应用仓库
     * 若果没有则当前产品组织解授权成功，
     * 如果没有关联，则授权成功
     *
     * 解授权时
     * 判断仓库是不是关联了系统级别的应用版本，如果有不可以解授权，提示关联了系统级的仓库
     * @param repoId 仓库id
     * @param orgId 产品组织id
     */
    private void authRepo(Long repoId, Long orgId, boolean delete) throws Exception {
        // When delete is true, orgId is ignored; delete passes null for it. The check applies to
        // the whole repository across all organizations.
        if (delete) {
            //校验当前仓库是不是关联了系统级别的应用版本
            ApplicationRevisionExample example = new ApplicationRevisionExample();
            example.createCriteria()
                    .andRepoIdEqualTo(repoId)
                    .andStatusEqualTo("new");
            List<ApplicationRevision> applicationRevisions = revisionMapper.selectByExample(example);
            // Any single matching revision is enough to block. The thrown exception stops delete
            // before the repository row is removed.
            if (!CollectionUtils.isEmpty(applicationRevisions)) {
                throw new Exception("对应的应用版本关联此仓库");
            }
        } else {
            //校验产品组织是不是和当前仓库有关联，如果关联，看是不是有应用仓库，如果有应用仓库不可以解除授权
            //(仓库id，产品组织id)
            Map<String, Object> map = new HashMap<>();
            map.put("repoId", repoId);
            map.put("orgId", orgId);
            // The count comes from an extended mapper query keyed on both ids. Any non-zero value
            // blocks revoking this organization's access.
            int repo = extRepoMapper.getAuthRepo(map);
            if (repo != 0) {
                throw new Exception("对应的业务系统级别的应用版本和此仓库有关联");
            }
        }
    }

    public List<Map<String, String>> getType() {
        return extRepoMapper.getType();
    }

    /**
     * Returns a ResultHolder holding a list of maps, each with "name" and "repo" keys, for the
     * repository's type. On a remote failure it instead returns a ResultHolder with a false flag
     * and a message. An unrecognised type returns an empty list, and a null type throws
     * NullPointerException at the first equals.
     */
    public Object getBuckets(ApplicationRepo repo) throws IOException {
        List<Map<String, String>> list = new ArrayList<>();
        String url = repo.getServer();
        String account = repo.getAccessId();
        String password = repo.getAccessPassword();
        //获取仓库类型
        String type = repo.getType();
        if (type.equals("oss")) {
            // The stored server address is not passed in; only the access id and password reach
            // the OSS client. It is shut down right after listing, before the maps are built.
            OSSClient client = new OSSClient(account, password);
            List<Bucket> buckets = client.listBuckets();
            client.shutdown();
            for (Bucket bucket : buckets) {
                Map<String, String> map = new HashMap<>();
                map.put("name", bucket.getName());
                map.put("repo", bucket.getName());
                list.add(map);
            }
        }
        if (type.equals("nexus")) {
            HttpClient client = new DefaultHttpClient();
            String ap = null;
            // Credentials are embedded in the URL only when both the account and the password are
            // non-blank. With one missing, the request goes out without credentials.
            if (account != null && account.trim().length() > 0 && password != null && password.trim().length() > 0) {
                ap = account + ":" + password + "@";
            }
            url = getUrl("nexus", url, ap);
            if (url.trim().endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            HttpGet get = new HttpGet(url);
            get.addHeader("Accept", "application/json");
            String json = null;
            try {
                HttpResponse res = client.execute(get);
                int statusCode = res.getStatusLine().getStatusCode();
                // 记录原始服务器地址，避免把账号密码写入日志
                LogUtil.info("nexus访问地址" + repo.getServer() + "，返回码：" + statusCode);
                // 401 and 404 map to specific credential and address messages, and every other
                // status to a generic one. Each of these returns leave the method before the JSON
                // parsing below, so json is non-null when parsing is reached.
                if (statusCode == 200) {
                    HttpEntity entity = res.getEntity();
                    json = new String(EntityUtils.toByteArray(entity), "UTF-8");
                } else if (statusCode == 401) {
                    return new ResultHolder(false, "用户名/密码不正确!");
                } else if (statusCode == 404) {
                    return new ResultHolder(false, "nexus服务器地址错误!");
                } else {
                    return new ResultHolder(false, "获取nexus仓库列表时发生错误!");
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
                return new ResultHolder(false, "获取nexus仓库列表时发生错误!");
            } finally {
                // Runs on every exit from the try, including the early ResultHolder returns, so
                // the connection manager is shut down once per call.
                get.releaseConnection();
                client.getConnectionManager().shutdown();
            }
            NexusRepositories nexusRepositories = objectMapper.readValue(json, NexusRepositories.class);
            if (nexusRepositories != null) {
                List<NexusRepository> nexusRepoList = nexusRepositories.getData();
                if (nexusRepoList != null && nexusRepoList.size() > 0) {
                    // Nexus entries are sorted by name before conversion, so the returned list is
                    // alphabetical. A null name on either side would throw NullPointerException
                    // here.
                    Collections.sort(nexusRepoList, new Comparator<NexusRepository>() {
                        @Override
                        public int compare(NexusRepository repo1, NexusRepository repo2) {
                            return repo1.getName().compareTo(repo2.getName());
                        }
                    });
                    for (NexusRepository nexusRepository : nexusRepoList) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", nexusRepository.getName());
                        // For Nexus, "repo" carries the content resource URI rather than the name,
                        // unlike the OSS and S3 branches.
                        map.put("repo", nexusRepository.getContentResourceURI());
                        list.add(map);
                    }
                }
            }
        }
        if (type.equals("s3")) {
            AWSCredentials awsCredentials = new BasicAWSCredentials(account, password);
            AmazonS3Client client = new AmazonS3Client(awsCredentials);
            List<com.amazonaws.services.s3.model.Bucket> buckets = new ArrayList<>();
            // The first attempt targets the cn-north-1 region. If listing there throws, the catch
            // builds a fresh client with no region set and tries again.
            client.setRegion(RegionUtils.getRegion("cn-north-1"));
            try {
                // for cn-north-1
                List<com.amazonaws.services.s3.model.Bucket> bs = client.listBuckets();
                if (bs != null && bs.size() > 0) {
                    // Buckets are added only when the first listing is non-empty, so an empty
                    // regional result gives an empty list without trying the region-less client.
                    buckets.addAll(client.listBuckets());
                }
            } catch (Exception e1) {
                client.shutdown();
                try {
                    // for others, no region is required
                    client = new AmazonS3Client(awsCredentials);
                    List<com.amazonaws.services.s3.model.Bucket> bs = client.listBuckets();
                    if (bs != null && bs.size() > 0) {
                        buckets.addAll(bs);
                    }
                } catch (Exception e) {
                    LogUtil.error(e.getMessage());
                    client.shutdown();
                    return new ResultHolder(false, "获取s3仓库列表时发生错误!");
                }
            }
            client.shutdown();
            for (com.amazonaws.services.s3.model.Bucket b : buckets) {
                Map<String, String> map = new HashMap<>();
                map.put("name", b.getName());
                map.put("repo", b.getName());
                list.add(map);
            }
        }
        if (type.equals("artifactory")) {
            String ap = null;
            HttpClient client = new DefaultHttpClient();
            if (account != null && account.trim().length() > 0 && password != null && password.trim().length() > 0) {
                ap = account + ":" + password + "@";
            }
            // For Artifactory, getUrl appends the repositories API path. No trailing-slash
            // trimming is done after it.
            url = getUrl("artifactory", url, ap);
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
                    return new ResultHolder(false, "用户名/密码不正确!");
                } else if (statusCode == 404) {
                    return new ResultHolder(false, "artifactory服务器地址错误!");
                } else {
                    return new ResultHolder(false, "获取artifactory仓库列表时发生错误!");
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
                return new ResultHolder(false, "获取artifactory仓库列表时发生错误!");
            } finally {
                get.releaseConnection();
                client.getConnectionManager().shutdown();
            }
            // The response is expected to be a JSON array of repository entries. Both "name" and
            // "repo" are filled from each entry's url.
            List<ArtifactoryRepository> artifactoryRepositories = objectMapper.readValue(json, new TypeReference<List<ArtifactoryRepository>>() {
            });
            for (ArtifactoryRepository artifactoryRepository : artifactoryRepositories) {
                Map<String, String> map = new HashMap<>();
                map.put("name", artifactoryRepository.getUrl());
                map.put("repo", artifactoryRepository.getUrl());
                list.add(map);
            }
        }
        return new ResultHolder(list);

    }

    private String getUrl(String type, String url, String ap) {
        if (url.startsWith("http://")) {
            if (ap != null) {
                // replaceFirst takes a regex, but neither scheme prefix holds regex
                // metacharacters. The replacement text could be misread if the account or password
                // contains '$' or '\'.
                url = url.replaceFirst("http://", "http://" + ap);
            }
        } else if (url.startsWith("https://")) {
            if (ap != null) {
                url = url.replaceFirst("https://", "https://" + ap);
            }
        } else {
            if (ap != null) {
                url = "http://" + ap + url;
            } else {
                url = "http://" + url;
            }
        }
        if (type.equals("artifactory")) {
            if (!url.endsWith("/")) {
                url += "/";
            }

            url += "artifactory/api/repositories";
        }
        if (type.equals("nexus")) {
            // The trailing slash is added only when missing, so a server saved with or without one
            // yields the same path.
            if (!url.trim().endsWith("/")) {
                url += "/";
            }
            url += "service/local/all_repositories";
        }
        return url;
    }

    /**
     * 创建仓库
     *
     * @param repo 仓库dto
     * @return
     */
    public int insert(ApplicationRepoDto repo) {
        // A missing or empty org list becomes a new mutable list, so adding the session user's
        // cost center below cannot fail on it.
        List<Long> orgList = repo.getOrgList();
        if (CollectionUtils.isEmpty(orgList)) {
            orgList = new ArrayList<>();
        }
        // Non-admin creators always link the new repository to their own cost center, even if it
        // is already in the submitted list, which can give duplicate link rows.
        if (!SessionUtil.getUser().getAdmin()) {
            orgList.add(SessionUtil.getUser().getCurrentCostCenterId());
        }
        // Scope, status and group id are fixed here, so values sent in the dto for them are
        // overwritten.
        repo.setScope(UserConstants.UserType.organize.getName());
        repo.setStatus("valid");
        repo.setGroupId(0l);
        // The group environment is looked up before the insert; it is used only for the activity
        // log afterwards.
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        extRepoMapper.insert(repo);

        for (Long orgId : orgList) {
            OrgRepo orgRepo = new OrgRepo();
            orgRepo.setId(UUIDUtil.newUUID());
            orgRepo.setOrgId(orgId);
            // repo.getId() is read after extRepoMapper.insert, so each link uses whatever id the
            // insert left on the dto.
            orgRepo.setRepoId(repo.getId());
            orgRepo.setCreateTime(System.currentTimeMillis());
            orgRepoMapper.insertSelective(orgRepo);
        }
        logActivity(groupEnv, SessionUtil.getUser(), 0l, repo.getName(), "应用仓库", "创建", "新增应用仓库");
        // Always returns 0 regardless of how many rows were written.
        return 0;
    }

    /**
     * 删除仓库，同时删除组织-仓库关系
     * @param repoId 仓库id
     * @return
     */
    public String delete(Long repoId) throws Exception {
        // The revision check runs before any delete, so a blocked repository keeps both its row
        // and its organization links.
        authRepo(repoId, null, true);
        repoMapper.deleteByPrimaryKey(repoId);
        OrgRepoExample example = new OrgRepoExample();
        example.createCriteria()
                .andRepoIdEqualTo(repoId);
        // All organization links for the repository are removed, whichever organizations they
        // belong to.
        orgRepoMapper.deleteByExample(example);
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        // The repository id rather than its name goes into the activity log, because the row is
        // already deleted at this point.
        logActivity(groupEnv, SessionUtil.getUser(), 0l, String.valueOf(repoId), "应用仓库", "删除", "删除应用仓库");
        return "删除仓库成功!";
    }

    /**
     * 更新仓库信息
     *
     * @param repo 仓库dto
     * @return
     */
    public int update(ApplicationRepo repo) {
        // Group id is forced to 0, matching insert. updateByPrimaryKey on the extended mapper
        // writes the repo as given.
        repo.setGroupId(0l);
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        // The activity is logged before the update runs, so it is recorded even when the update
        // matches no row.
        logActivity(groupEnv, SessionUtil.getUser(), repo.getId(), repo.getName(), "应用仓库", "更新", "更新应用仓库");
        return extRepoMapper.updateByPrimaryKey(repo);
    }

    /**
     * 获取指定类型的仓库
     * @param repo
     * @return
     */
    public List<ApplicationRepo> getRepoByOrgAndType(ApplicationRepo repo,User user) {
        ApplicationRepoExample repoExample = new ApplicationRepoExample();
        ApplicationRepoExample.Criteria criteria = repoExample.createCriteria();
        // Only the type is taken from the repo argument. Admins see repositories of that type for
        // every organization, and others only those of their current cost center.
        criteria.andTypeEqualTo(repo.getType());
        if(!user.getAdmin()){
            criteria.andOrgIdEqualTo(user.getCurrentCostCenterId());
        }
        return repoMapper.selectByExample(repoExample);
    }

    /**
     * 仓库信息校验
     *
     * @param repoId
     * @return
     */
    public String validateRepo(Long repoId) {
        // A null type from the loaded repository would throw inside the try and be reported as a
        // validation failure. A missing row makes repo null, which throws NullPointerException
        // before the try is reached.
        ApplicationRepo repo = extRepoMapper.getById(repoId);
        String type = repo.getType();
        String url = repo.getServer();
        String accessId = repo.getAccessId();
        String password = repo.getAccessPassword();

        try {
            // For OSS and S3, success only means building the client and reading its endpoint or
            // region name threw nothing. The stored credentials are not used in a listing call
            // here.
            if (type.equals("oss")) {
                OSSClient client = new OSSClient(accessId, password);
                client.getEndpoint();
                return "仓库校验成功";
            } else if (type.equals("s3")) {
                AWSCredentials awsCredentials = new BasicAWSCredentials(accessId, password);
                AmazonS3Client client = new AmazonS3Client(awsCredentials);
                client.getRegionName();
                return "仓库校验成功";
            } else if (type.equals("nexus")) {
                HttpClient client = new DefaultHttpClient();
                String ap = null;
                if (accessId != null && accessId.trim().length() > 0 && password != null && password.trim().length() > 0) {
                    ap = accessId + ":" + password + "@";
                }
                url = getUrl("nexus", url, ap);
                HttpGet get = new HttpGet(url);
                get.addHeader("Accept", "application/json");
                HttpResponse res = client.execute(get);
                int statusCode = res.getStatusLine().getStatusCode();
                client.getConnectionManager().shutdown();
                // Only 200 counts as success. Statuses other than 200, 401 and 404 fall out of
                // this branch to the failure message at the end of the method.
                if (statusCode == 200) {
                    return "仓库校验成功";
                } else if (statusCode == 401) {
                    return "用户名/密码不正确!";
                } else if (statusCode == 404) {
                    return "nexus服务器地址错误!";
                }
            } else if (type.equals("artifactory")) {
                String ap = null;
                HttpClient client = new DefaultHttpClient();
                if (accessId != null && accessId.trim().length() > 0 && password != null && password.trim().length() > 0) {
                    ap = accessId + ":" + password + "@";
                }
                url = getUrl("artifactory", url, ap);
                HttpGet get = new HttpGet(url);
                get.addHeader("Accept", "application/json");
                HttpResponse res = client.execute(get);
                int statusCode = res.getStatusLine().getStatusCode();
                // The connection manager is shut down on the normal path only. An exception from
                // execute goes straight to the catch without this shutdown.
                client.getConnectionManager().shutdown();
                if (statusCode == 200) {
                    return "仓库校验成功";
                } else if (statusCode == 401) {
                    return "用户名/密码不正确!";
                } else if (statusCode == 404) {
                    return "artifactory服务器地址错误!";
                }
            } else {
                // Types other than the four handled ones are reported as valid without any check.
                return "仓库校验成功";
            }

        } catch (Exception e) {
            LogUtil.error("仓库校验失败" + e.getMessage());
            return "仓库校验失败";
        }
        return "仓库校验失败";
    }

    /**
     * Delegates to the revision service to build the tree for the repository. Any exception it
     * throws propagates to the caller.
     */
    public Object catRepoTree(Long repoId) throws Exception {
        return applicationRevisionService.getTree(repoId);
    }
}
